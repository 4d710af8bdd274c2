/*
 * Supplies a GenresDaoI by passing a Context from its provider to
 * BroadcastsModule.providesGenresDao. Each get() queries the provider and the module again, and a
 * null result causes a NullPointerException with a message.
 */
package ch.rentevel.broadcasts;

import android.content.Context;

import ch.rentevel.genres.GenresDaoI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastsModule_ProvidesGenresDaoFactory implements Factory<GenresDaoI> {
  private final BroadcastsModule module;

  private final Provider<Context> contextProvider;

  public BroadcastsModule_ProvidesGenresDaoFactory(BroadcastsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public GenresDaoI get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Static form of get() for callers that hold the module and provider but no factory instance.
   */
  public static GenresDaoI provideInstance(BroadcastsModule module,
      Provider<Context> contextProvider) {
    return proxyProvidesGenresDao(module, contextProvider.get());
  }

  public static BroadcastsModule_ProvidesGenresDaoFactory create(BroadcastsModule module,
      Provider<Context> contextProvider) {
    return new BroadcastsModule_ProvidesGenresDaoFactory(module, contextProvider);
  }

  /**
   * Skips the provider when a Context is already at hand; the null rule is unchanged.
   */
  public static GenresDaoI proxyProvidesGenresDao(BroadcastsModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesGenresDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
