/*
 * Assigns a HomeStationModel's four injected fields. injectMembers takes one value from each
 * provider per call and sets the broadcasts client, stations facade, user container and context in
 * that order. The static inject methods each write a single field and can be called directly, as
 * DaggerComponent does. Values are assigned as given, with no null check here.
 */
package ch.rentevel.home.station;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.StationsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeStationModel_MembersInjector implements MembersInjector<HomeStationModel> {
  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<StationsFacade> stationsFacadeProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  public HomeStationModel_MembersInjector(
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    // The providers are only stored here; they are resolved when injectMembers runs, once per
    // injection.
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.stationsFacadeProvider = stationsFacadeProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<HomeStationModel> create(
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    return new HomeStationModel_MembersInjector(
        broadcastsClientProvider, stationsFacadeProvider, userContainerProvider, contextProvider);
  }

  @Override
  public void injectMembers(HomeStationModel instance) {
    injectBroadcastsClient(instance, broadcastsClientProvider.get());
    injectStationsFacade(instance, stationsFacadeProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectBroadcastsClient(
      HomeStationModel instance, BroadcastsClient broadcastsClient) {
    // This writes the protected field directly, which compiles because this class is in the same
    // package as HomeStationModel.
    instance.broadcastsClient = broadcastsClient;
  }

  public static void injectStationsFacade(
      HomeStationModel instance, StationsFacade stationsFacade) {
    instance.stationsFacade = stationsFacade;
  }

  public static void injectUserContainer(HomeStationModel instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectContext(HomeStationModel instance, Context context) {
    instance.context = context;
  }
}
