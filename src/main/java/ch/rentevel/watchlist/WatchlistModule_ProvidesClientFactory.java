/*
 * Produces WatchlistClient instances for the injection graph by handing the current values of its
 * three providers to WatchlistModule.providesClient.
 */
package ch.rentevel.watchlist;

import android.content.Context;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory class to provide broadcast Watchlist client
 */

public final class WatchlistModule_ProvidesClientFactory implements Factory<WatchlistClient> {
  private final WatchlistModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  public WatchlistModule_ProvidesClientFactory(
      WatchlistModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchlistClient get() {
    // Nothing is cached: every get() pulls Retrofit, UserContainer and Context from their
    // providers again and builds a new client.
    return provideInstance(
        module, retrofitProvider, userContainerProvider, contextProvider);
  }

  public static WatchlistClient provideInstance(
      WatchlistModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    return proxyProvidesClient(
        module,
        retrofitProvider.get(),
        userContainerProvider.get(),
        contextProvider.get());
  }

  /**
   * Static counterpart of the constructor. It only stores the module and the providers and does no
   * work until get() is called.
   */
  public static WatchlistModule_ProvidesClientFactory create(
      WatchlistModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    return new WatchlistModule_ProvidesClientFactory(
        module, retrofitProvider, userContainerProvider, contextProvider);
  }

  public static WatchlistClient proxyProvidesClient(
      WatchlistModule instance, Retrofit retrofit, UserContainer userContainer, Context context) {
    // A null from providesClient is turned into a NullPointerException carrying this message, so a
    // broken binding fails here rather than where the client is later used.
    return Preconditions.checkNotNull(
        instance.providesClient(retrofit, userContainer, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
