/*
 * Dagger factory for StationsClient. Each get() takes a Retrofit from its provider and hands it to
 * StationsModule.providesStationsClient, so every get() builds a new client and nothing is cached
 * here. The static helpers run the same steps for callers that already hold the module and the
 * provider.
 */
package ch.rentevel.di;

import ch.rentevel.stations.StationsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StationsModule_ProvidesStationsClientFactory
    implements Factory<StationsClient> {
  private final StationsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StationsModule_ProvidesStationsClientFactory(
      StationsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StationsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static StationsClient provideInstance(
      StationsModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesStationsClient(module, retrofitProvider.get());
  }

  public static StationsModule_ProvidesStationsClientFactory create(
      StationsModule module, Provider<Retrofit> retrofitProvider) {
    return new StationsModule_ProvidesStationsClientFactory(module, retrofitProvider);
  }

  public static StationsClient proxyProvidesStationsClient(
      StationsModule instance, Retrofit retrofit) {
    // A null from the module method fails here with NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        instance.providesStationsClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
