/*
 * Sets five dependencies on a BroadcastsManager from Dagger providers. The constructor or create
 * stores one provider per dependency. injectMembers then calls get() on each provider and writes
 * the result straight into the matching field, so those fields cannot be private. The static
 * inject methods do the same for a single field, so one dependency can be set without the others.
 * Whether get() returns a new or a shared instance depends on how each provider was built.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.genres.GenresManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;
import ch.rentevel.stations.StationsDaoI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastsManager_MembersInjector implements MembersInjector<BroadcastsManager> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<StationsDaoI> stationsDAOProvider;

  private final Provider<DownloadedBroadcastDao> downloadedBroadcastDAOProvider;

  private final Provider<GenresManager> genresManagerProvider;

  public BroadcastsManager_MembersInjector(Provider<UserContainer> userContainerProvider,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationsDaoI> stationsDAOProvider,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDAOProvider,
      Provider<GenresManager> genresManagerProvider) {  
    this.userContainerProvider = userContainerProvider;
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.stationsDAOProvider = stationsDAOProvider;
    this.downloadedBroadcastDAOProvider = downloadedBroadcastDAOProvider;
    this.genresManagerProvider = genresManagerProvider;
  }

  /**
   * Static factory used by the component; it only wraps the providers and calls no get(), so
   * dependencies are resolved at injection time, not here.
   */
  public static MembersInjector<BroadcastsManager> create(
      Provider<UserContainer> userContainerProvider,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationsDaoI> stationsDAOProvider,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDAOProvider,
      Provider<GenresManager> genresManagerProvider) {  
      return new BroadcastsManager_MembersInjector(userContainerProvider, broadcastsClientProvider, stationsDAOProvider, downloadedBroadcastDAOProvider, genresManagerProvider);
  }

  @Override
  public void injectMembers(BroadcastsManager instance) {
    // A null target fails with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; if one provider throws, the fields before it stay
    // set and the later ones keep their previous values.
    instance.userContainer = userContainerProvider.get();
    instance.broadcastsClient = broadcastsClientProvider.get();
    instance.stationsDAO = stationsDAOProvider.get();
    instance.downloadedBroadcastDAO = downloadedBroadcastDAOProvider.get();
    instance.genresManager = genresManagerProvider.get();
  }

  public static void injectUserContainer(BroadcastsManager instance,
      Provider<UserContainer> userContainerProvider) {
    instance.userContainer = userContainerProvider.get();
  }

  public static void injectBroadcastsClient(BroadcastsManager instance,
      Provider<BroadcastsClient> broadcastsClientProvider) {
    instance.broadcastsClient = broadcastsClientProvider.get();
  }

  public static void injectStationsDAO(BroadcastsManager instance,
      Provider<StationsDaoI> stationsDAOProvider) {
    instance.stationsDAO = stationsDAOProvider.get();
  }

  public static void injectDownloadedBroadcastDAO(BroadcastsManager instance,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDAOProvider) {
    instance.downloadedBroadcastDAO = downloadedBroadcastDAOProvider.get();
  }

  public static void injectGenresManager(BroadcastsManager instance,
      Provider<GenresManager> genresManagerProvider) {
    instance.genresManager = genresManagerProvider.get();
  }
}
