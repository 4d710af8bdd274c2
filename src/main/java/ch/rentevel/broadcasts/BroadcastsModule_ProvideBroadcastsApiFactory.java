/*
 * A Dagger Factory that produces a BroadcastsClient. It pulls a Retrofit from its provider and
 * calls the module's provide method. It builds a new client on every get.
 */
package ch.rentevel.broadcasts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BroadcastsModule_ProvideBroadcastsApiFactory implements Factory<BroadcastsClient> {
  private final BroadcastsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BroadcastsModule_ProvideBroadcastsApiFactory(BroadcastsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastsClient get() {
    // Delegates to the static path, so get and direct static callers share the same null check.
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastsClient provideInstance(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is resolved lazily, at the moment a client is requested.
    return proxyProvideBroadcastsApi(module, retrofitProvider.get());
  }

  public static BroadcastsModule_ProvideBroadcastsApiFactory create(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BroadcastsModule_ProvideBroadcastsApiFactory(module, retrofitProvider);
  }

  public static BroadcastsClient proxyProvideBroadcastsApi(BroadcastsModule instance,
      Retrofit retrofit) {
    // If provideBroadcastsApi returns null, this throws a NullPointerException with the message
    // instead of returning the null.
    return Preconditions.checkNotNull(instance.provideBroadcastsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
