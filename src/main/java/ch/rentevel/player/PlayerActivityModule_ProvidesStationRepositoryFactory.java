/*
 * Supplies a StationRepository by asking the Retrofit and StationsDaoI providers for values and
 * passing them to PlayerActivityModule.providesStationRepository. get() delegates to
 * provideInstance, which resolves both providers, then to proxyProvidesStationRepository, which
 * rejects a null result. No repository is kept, so each get() builds a new one through the module.
 */
package ch.rentevel.player;

import ch.rentevel.stations.StationRepository;
import ch.rentevel.stations.StationsDaoI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PlayerActivityModule_ProvidesStationRepositoryFactory implements Factory<StationRepository> {
  private final PlayerActivityModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<StationsDaoI> stationDaoProvider;

  /**
   * Stores the module and providers only; nothing is resolved until get() runs.
   */
  public PlayerActivityModule_ProvidesStationRepositoryFactory(PlayerActivityModule module,
      Provider<Retrofit> retrofitProvider, Provider<StationsDaoI> stationDaoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.stationDaoProvider = stationDaoProvider;
  }

  @Override
  public StationRepository get() {
    return provideInstance(module, retrofitProvider, stationDaoProvider);
  }

  public static StationRepository provideInstance(PlayerActivityModule module,
      Provider<Retrofit> retrofitProvider, Provider<StationsDaoI> stationDaoProvider) {
    // Retrofit is requested before the DAO, following argument order.
    return proxyProvidesStationRepository(module, retrofitProvider.get(), stationDaoProvider.get());
  }

  public static PlayerActivityModule_ProvidesStationRepositoryFactory create(
      PlayerActivityModule module, Provider<Retrofit> retrofitProvider,
      Provider<StationsDaoI> stationDaoProvider) {
    return new PlayerActivityModule_ProvidesStationRepositoryFactory(module, retrofitProvider, stationDaoProvider);
  }

  public static StationRepository proxyProvidesStationRepository(PlayerActivityModule instance,
      Retrofit retrofit, StationsDaoI stationDao) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // repository.
    return Preconditions.checkNotNull(instance.providesStationRepository(retrofit, stationDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
