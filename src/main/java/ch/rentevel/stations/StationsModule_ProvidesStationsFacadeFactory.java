/*
 * Supplies a StationsFacade to Dagger by calling StationsModule.providesStationsFacade with an
 * AppDatabase and a StationsClient. Both come from their providers at each get call, and the
 * StationsClient provider can be the factory in the file above. No facade is kept, so the module
 * method runs on every get, and a null result is rejected with the message shown.
 */
package ch.rentevel.stations;

import ch.rentevel.application.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StationsModule_ProvidesStationsFacadeFactory implements Factory<StationsFacade> {
  private final StationsModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<StationsClient> stationsClientProvider;

  public StationsModule_ProvidesStationsFacadeFactory(StationsModule module,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<StationsClient> stationsClientProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.stationsClientProvider = stationsClientProvider;
  }

  @Override
  public StationsFacade get() {
    return provideInstance(module, appDatabaseProvider, stationsClientProvider);
  }

  public static StationsFacade provideInstance(StationsModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<StationsClient> stationsClientProvider) {
    // Both dependencies are resolved at call time, in this order: database first, then client, so
    // a failure in the database provider stops the client from being built.
    return proxyProvidesStationsFacade(module, appDatabaseProvider.get(), stationsClientProvider.get());
  }

  public static StationsModule_ProvidesStationsFacadeFactory create(StationsModule module,
      Provider<AppDatabase> appDatabaseProvider, Provider<StationsClient> stationsClientProvider) {
    return new StationsModule_ProvidesStationsFacadeFactory(module, appDatabaseProvider, stationsClientProvider);
  }

  public static StationsFacade proxyProvidesStationsFacade(StationsModule instance,
      AppDatabase appDatabase, StationsClient stationsClient) {
    return Preconditions.checkNotNull(instance.providesStationsFacade(appDatabase, stationsClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
