/*
 * Produces a BroadcastsClient by calling the module's provideBroadcastsClient with a Retrofit
 * taken from its provider. Nothing is cached here, so every get yields a new client.
 */
package ch.rentevel.livetv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LiveTvModule_ProvideBroadcastsClientFactory implements Factory<BroadcastsClient> {
  private final LiveTvModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LiveTvModule_ProvideBroadcastsClientFactory(
      LiveTvModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastsClient provideInstance(
      LiveTvModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideBroadcastsClient(module, retrofitProvider.get());
  }

  public static LiveTvModule_ProvideBroadcastsClientFactory create(
      LiveTvModule module, Provider<Retrofit> retrofitProvider) {
    return new LiveTvModule_ProvideBroadcastsClientFactory(module, retrofitProvider);
  }

  public static BroadcastsClient proxyProvideBroadcastsClient(LiveTvModule instance,
      Retrofit retrofit) {
    // A null return from the module method is rejected with a NullPointerException carrying this
    // message, because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideBroadcastsClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
