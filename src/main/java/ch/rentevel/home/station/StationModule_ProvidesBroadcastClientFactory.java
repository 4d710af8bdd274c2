/*
 * Creates broadcast clients for injection through StationModule. get() pulls a Retrofit instance
 * from its provider on each call and asks the module for a new client.
 */
package ch.rentevel.home.station;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StationModule_ProvidesBroadcastClientFactory implements Factory<BroadcastsClient> {
  private final StationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StationModule_ProvidesBroadcastClientFactory(
      StationModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastsClient provideInstance(
      StationModule module, Provider<Retrofit> retrofitProvider) {
    // The provider is resolved at each call, so no client or Retrofit instance is cached here.
    return proxyProvidesBroadcastClient(module, retrofitProvider.get());
  }

  public static StationModule_ProvidesBroadcastClientFactory create(
      StationModule module, Provider<Retrofit> retrofitProvider) {
    return new StationModule_ProvidesBroadcastClientFactory(module, retrofitProvider);
  }

  public static BroadcastsClient proxyProvidesBroadcastClient(
      StationModule instance, Retrofit retrofit) {
    // A null return from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.providesBroadcastClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
