/*
 * Supplies StationRepository instances by resolving a Retrofit and a StationsDaoI from their
 * providers and passing them to the module's providesStationRepository. create bundles the module
 * and both providers, and get forwards them to the static provideInstance. Each get resolves both
 * providers and calls the module again, and a null result is rejected rather than handed out.
 */
package ch.rentevel.stations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StationsModule_ProvidesStationRepositoryFactory
        implements Factory<StationRepository> {
  private final StationsModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<StationsDaoI> stationDaoProvider;

  public StationsModule_ProvidesStationRepositoryFactory(
      StationsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<StationsDaoI> stationDaoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.stationDaoProvider = stationDaoProvider;
  }

  @Override
  public StationRepository get() {
    return provideInstance(module, retrofitProvider, stationDaoProvider);
  }

  public static StationRepository provideInstance(
      StationsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<StationsDaoI> stationDaoProvider) {
    // Both providers are resolved before the module is called, so an exception from either one
    // prevents the module call.
    return proxyProvidesStationRepository(
        module, retrofitProvider.get(), stationDaoProvider.get());
  }

  public static StationsModule_ProvidesStationRepositoryFactory create(
      StationsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<StationsDaoI> stationDaoProvider) {
    return new StationsModule_ProvidesStationRepositoryFactory(
        module, retrofitProvider, stationDaoProvider);
  }

  public static StationRepository proxyProvidesStationRepository(
      StationsModule instance, Retrofit retrofit, StationsDaoI stationDao) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.providesStationRepository(retrofit, stationDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
