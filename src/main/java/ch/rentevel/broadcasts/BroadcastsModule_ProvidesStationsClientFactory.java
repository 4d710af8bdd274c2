/*
 * Supplies a StationsClient by handing the Retrofit instance from its provider to
 * BroadcastsModule.providesStationsClient. The provider is read on each get(), not at
 * construction. A null result from the module triggers a NullPointerException with a message
 * instead of reaching the caller.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.stations.StationsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BroadcastsModule_ProvidesStationsClientFactory implements Factory<StationsClient> {
  private final BroadcastsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BroadcastsModule_ProvidesStationsClientFactory(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public StationsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static StationsClient provideInstance(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesStationsClient(module, retrofitProvider.get());
  }

  public static BroadcastsModule_ProvidesStationsClientFactory create(BroadcastsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BroadcastsModule_ProvidesStationsClientFactory(module, retrofitProvider);
  }

  /**
   * For callers that already hold a Retrofit; the module's result still passes the null check.
   */
  public static StationsClient proxyProvidesStationsClient(BroadcastsModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesStationsClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
