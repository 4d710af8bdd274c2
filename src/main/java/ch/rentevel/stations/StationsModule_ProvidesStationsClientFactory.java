/*
 * Supplies a StationsClient to Dagger by calling StationsModule.providesStationsClient with the
 * Retrofit instance that the provider returns. Nothing is cached here, so each get call runs the
 * module method again. A null result is rejected by checkNotNull with the message shown.
 */
package ch.rentevel.stations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StationsModule_ProvidesStationsClientFactory implements Factory<StationsClient> {
  private final StationsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StationsModule_ProvidesStationsClientFactory(StationsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StationsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static StationsClient provideInstance(StationsModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is taken from the provider at each call rather than in the constructor, so the
    // provider's own scoping decides whether one Retrofit is shared.
    return proxyProvidesStationsClient(module, retrofitProvider.get());
  }

  public static StationsModule_ProvidesStationsClientFactory create(StationsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new StationsModule_ProvidesStationsClientFactory(module, retrofitProvider);
  }

  public static StationsClient proxyProvidesStationsClient(StationsModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesStationsClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
