/*
 * Supplies a StationRepository built from a StationsClient and a StationsDaoI, each taken from its
 * own provider when get() runs. provideInstance resolves the client first, then the DAO, and
 * passes both to BroadcastsModule.providesStationsRepository. A null result becomes a
 * NullPointerException with a message. The providers are read on every call, so whether repeated
 * get() calls share one repository depends on the module, not on this class.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.stations.StationRepository;
import ch.rentevel.stations.StationsClient;
import ch.rentevel.stations.StationsDaoI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastsModule_ProvidesStationsRepositoryFactory implements Factory<StationRepository> {
  private final BroadcastsModule module;

  private final Provider<StationsClient> clientProvider;

  private final Provider<StationsDaoI> stationsDaoIProvider;

  /**
   * Stores the two providers without resolving them.
   */
  public BroadcastsModule_ProvidesStationsRepositoryFactory(BroadcastsModule module,
      Provider<StationsClient> clientProvider, Provider<StationsDaoI> stationsDaoIProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.stationsDaoIProvider = stationsDaoIProvider;
  }

  @Override 
  public StationRepository get() {
    return provideInstance(module, clientProvider, stationsDaoIProvider);
  }

  public static StationRepository provideInstance(BroadcastsModule module,
      Provider<StationsClient> clientProvider, Provider<StationsDaoI> stationsDaoIProvider) {
    return proxyProvidesStationsRepository(module, clientProvider.get(), stationsDaoIProvider.get());
  }

  public static BroadcastsModule_ProvidesStationsRepositoryFactory create(BroadcastsModule module,
      Provider<StationsClient> clientProvider, Provider<StationsDaoI> stationsDaoIProvider) {
    return new BroadcastsModule_ProvidesStationsRepositoryFactory(module, clientProvider, stationsDaoIProvider);
  }

  /**
   * Direct call for a client and DAO that are already resolved; the same null rule applies.
   */
  public static StationRepository proxyProvidesStationsRepository(BroadcastsModule instance,
      StationsClient client, StationsDaoI stationsDaoI) {
    return Preconditions.checkNotNull(instance.providesStationsRepository(client, stationsDaoI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
