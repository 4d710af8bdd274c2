/*
 * Dagger factory that yields an AppIndexingManager by calling the module's providesAppIndexManager
 * with a context read from its provider. Each get builds a new manager, and nothing is cached.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;

import ch.rentevel.app_indexing.AppIndexingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailsCardModule_ProvidesAppIndexManagerFactory implements Factory<AppIndexingManager> {
  private final DetailsCardModule module;

  private final Provider<Context> contextProvider;

  public DetailsCardModule_ProvidesAppIndexManagerFactory(DetailsCardModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppIndexingManager get() {
    // The instance method and the static provideInstance share one path, so both behave the same
    // way.
    return provideInstance(module, contextProvider);
  }

  public static AppIndexingManager provideInstance(DetailsCardModule module, Provider<Context> contextProvider) {
    // The context is read when get runs, not when the factory is built, so every call sees the
    // provider's value at that moment.
    return proxyProvidesAppIndexManager(module, contextProvider.get());
  }

  public static DetailsCardModule_ProvidesAppIndexManagerFactory create(DetailsCardModule module, Provider<Context> contextProvider) {
    return new DetailsCardModule_ProvidesAppIndexManagerFactory(module, contextProvider);
  }

  public static AppIndexingManager proxyProvidesAppIndexManager(DetailsCardModule instance, Context context) {
    // A null from the module method becomes a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.providesAppIndexManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
