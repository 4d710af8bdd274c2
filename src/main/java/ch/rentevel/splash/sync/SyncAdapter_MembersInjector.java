/*
 * Fills SyncAdapter's four injected fields from providers. injectMembers calls get on each
 * provider once per call, in the order manager, genres, stations, retrofit, and assigns the
 * results. The static inject methods each assign a single field directly, for callers that already
 * hold the value. The fields are protected and this class is in the same package, which is why
 * direct assignment works.
 */
package ch.rentevel.splash.sync;

import ch.rentevel.genres.GenresFacade;
import ch.rentevel.stations.StationsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SyncAdapter_MembersInjector implements MembersInjector<SyncAdapter>{
  /**
   * Only the providers are kept. Values are obtained at injection time, so whether two adapters
   * share an object depends on how each provider is scoped.
   */
  private final Provider<SyncAdapterManager> syncManagerProvider;

  private final Provider<GenresFacade> genresFacadeProvider;

  private final Provider<StationsFacade> stationsFacadeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SyncAdapter_MembersInjector(
      Provider<SyncAdapterManager> syncManagerProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.genresFacadeProvider = genresFacadeProvider;
    this.stationsFacadeProvider = stationsFacadeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public void injectMembers(SyncAdapter instance) {
    // Each provider's get runs here, once per injected adapter.
    injectSyncManager(instance, syncManagerProvider.get());
    injectGenresFacade(instance, genresFacadeProvider.get());
    injectStationsFacade(instance, stationsFacadeProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * Same result as calling the constructor with the four providers.
   */
  public static MembersInjector<SyncAdapter> create(
      Provider<SyncAdapterManager> syncManagerProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new SyncAdapter_MembersInjector(
        syncManagerProvider, genresFacadeProvider, stationsFacadeProvider, retrofitProvider);
  }

  /**
   * Plain field assignment with no null check, so a null argument is stored as null.
   */
  public static void injectSyncManager(SyncAdapter instance, SyncAdapterManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectGenresFacade(SyncAdapter instance, GenresFacade genresFacade) {
    instance.genresFacade = genresFacade;
  }

  public static void injectStationsFacade(SyncAdapter instance, StationsFacade stationsFacade) {
    instance.stationsFacade = stationsFacade;
  }

  public static void injectRetrofit(SyncAdapter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
