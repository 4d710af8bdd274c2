/*
 * Supplies a GenresManager by resolving a Retrofit instance and a Context from their providers and
 * passing both to BroadcastsModule.providesGenreManager. This happens on every get(), Retrofit
 * first and then Context. A null result from the module becomes a NullPointerException with a
 * message rather than being returned.
 */
package ch.rentevel.broadcasts;

import android.content.Context;

import ch.rentevel.genres.GenresManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BroadcastsModule_ProvidesGenreManagerFactory implements Factory<GenresManager> {
  private final BroadcastsModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers only; neither is queried here.
   */
  public BroadcastsModule_ProvidesGenreManagerFactory(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
  }

  @Override 
  public GenresManager get() {
    return provideInstance(module, retrofitProvider, contextProvider);
  }

  public static GenresManager provideInstance(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    return proxyProvidesGenreManager(module, retrofitProvider.get(), contextProvider.get());
  }

  public static BroadcastsModule_ProvidesGenreManagerFactory create(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider) {
    return new BroadcastsModule_ProvidesGenreManagerFactory(module, retrofitProvider, contextProvider);
  }

  /**
   * Entry point for callers that hold the Retrofit and Context themselves; the same null rule
   * applies.
   */
  public static GenresManager proxyProvidesGenreManager(BroadcastsModule instance,
      Retrofit retrofit, Context context) {
    return Preconditions.checkNotNull(instance.providesGenreManager(retrofit, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
