/*
 * Builds a BroadcastsManager from five dependencies, each held as a Provider and resolved only
 * when get() runs. get() passes the providers to provideInstance, which calls get() on each in
 * constructor order: client, stations DAO, downloads DAO, genres manager, user container. It hands
 * the results to BroadcastsModule.providesBroadcastManager, and a null return from the module is
 * rejected with a NullPointerException carrying a message.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.genres.GenresManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;
import ch.rentevel.stations.StationsDaoI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastsModule_ProvidesBroadcastManagerFactory implements Factory<BroadcastsManager> {
  private final BroadcastsModule module;

  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<StationsDaoI> stationsDaoProvider;

  private final Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider;

  private final Provider<GenresManager> genresManagerProvider;

  private final Provider<UserContainer> userContainerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public BroadcastsModule_ProvidesBroadcastManagerFactory(BroadcastsModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationsDaoI> stationsDaoProvider,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<GenresManager> genresManagerProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.stationsDaoProvider = stationsDaoProvider;
    this.downloadedBroadcastDaoProvider = downloadedBroadcastDaoProvider;
    this.genresManagerProvider = genresManagerProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override 
  public BroadcastsManager get() {
    return provideInstance(module, broadcastsClientProvider, stationsDaoProvider, downloadedBroadcastDaoProvider, genresManagerProvider, userContainerProvider);
  }

  public static BroadcastsManager provideInstance(BroadcastsModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationsDaoI> stationsDaoProvider,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<GenresManager> genresManagerProvider,
      Provider<UserContainer> userContainerProvider) {
    // Java evaluates arguments left to right, so the providers are queried in this order on every
    // call. A fresh BroadcastsManager is built each time unless the module itself returns a shared
    // one.
    return proxyProvidesBroadcastManager(module, broadcastsClientProvider.get(), stationsDaoProvider.get(), downloadedBroadcastDaoProvider.get(), genresManagerProvider.get(), userContainerProvider.get());
  }

  /**
   * Static shortcut equivalent to the constructor with the same arguments.
   */
  public static BroadcastsModule_ProvidesBroadcastManagerFactory create(BroadcastsModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationsDaoI> stationsDaoProvider,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<GenresManager> genresManagerProvider,
      Provider<UserContainer> userContainerProvider) {
    return new BroadcastsModule_ProvidesBroadcastManagerFactory(module, broadcastsClientProvider, stationsDaoProvider, downloadedBroadcastDaoProvider, genresManagerProvider, userContainerProvider);
  }

  public static BroadcastsManager proxyProvidesBroadcastManager(BroadcastsModule instance,
      BroadcastsClient broadcastsClient, StationsDaoI stationsDAO,
      DownloadedBroadcastDao downloadedBroadcastDao, GenresManager genresManager,
      UserContainer userContainer) {
    // Usable with dependencies that are already resolved; the null check is the same as on the
    // provider path.
    return Preconditions.checkNotNull(instance.providesBroadcastManager(broadcastsClient, stationsDAO, downloadedBroadcastDao, genresManager, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
