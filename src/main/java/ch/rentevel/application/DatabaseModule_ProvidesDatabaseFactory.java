/*
 * Builds the AppDatabase for Dagger by taking a Context from contextProvider and passing it to
 * DatabaseModule.providesDatabase. create and the constructor only store the module and the
 * provider. The context is resolved on each get(), so the factory can exist before the context is
 * available.
 */
package ch.rentevel.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for the AppDatabase of DatabaseModule. Each get() builds a new database object, so
 * the component wraps it in DoubleCheck.
 */
public final class DatabaseModule_ProvidesDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidesDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(DatabaseModule module, Provider<Context> contextProvider) {
    // The context is fetched at call time, right before the module builds the database with it.
    return proxyProvidesDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvidesDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidesDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyProvidesDatabase(DatabaseModule instance, Context context) {
    // A null database from the module throws a NullPointerException with this message rather than
    // being handed out.
    return Preconditions.checkNotNull(instance.providesDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
