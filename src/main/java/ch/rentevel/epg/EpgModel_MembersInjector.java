/*
 * Sets the five injected fields of an EpgModel from Dagger providers. injectMembers takes one
 * value from each provider per call and writes it through a static setter; because the setters
 * write the protected fields directly, the class must be in EpgModel's package.
 */
package ch.rentevel.epg;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.StationsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgModel_MembersInjector implements MembersInjector<EpgModel> {
  private final Provider<StationsFacade> stationsFacadeProvider;

  private final Provider<BroadcastClient> broadcastClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EpgCache> epgCacheProvider;

  /**
   * Stores the providers as given; nothing is asked of them until injectMembers runs.
   */
  public EpgModel_MembersInjector(
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<BroadcastClient> broadcastClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider,
      Provider<EpgCache> epgCacheProvider) {
    this.stationsFacadeProvider = stationsFacadeProvider;
    this.broadcastClientProvider = broadcastClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
    this.epgCacheProvider = epgCacheProvider;
  }

  /**
   * Static factory equal to the constructor, used to create injector instances.
   */
  public static MembersInjector<EpgModel> create(
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<BroadcastClient> broadcastClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider,
      Provider<EpgCache> epgCacheProvider) {
    return new EpgModel_MembersInjector(
        stationsFacadeProvider,
        broadcastClientProvider,
        userContainerProvider,
        contextProvider,
        epgCacheProvider);
  }

  @Override
  public void injectMembers(EpgModel instance) {
    // Each provider is asked for a new value on every call; whether the same instance comes back
    // depends on how that provider is scoped.
    injectStationsFacade(instance, stationsFacadeProvider.get());
    injectBroadcastClient(instance, broadcastClientProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectContext(instance, contextProvider.get());
    injectEpgCache(instance, epgCacheProvider.get());
  }

  /**
   * Each static setter overwrites its field with no check, so a null value leaves that field null.
   */
  public static void injectStationsFacade(EpgModel instance, StationsFacade stationsFacade) {
    instance.stationsFacade = stationsFacade;
  }

  public static void injectBroadcastClient(EpgModel instance, BroadcastClient broadcastClient) {
    instance.broadcastClient = broadcastClient;
  }

  public static void injectUserContainer(EpgModel instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectContext(EpgModel instance, Context context) {
    instance.context = context;
  }

  public static void injectEpgCache(EpgModel instance, EpgCache epgCache) {
    instance.epgCache = epgCache;
  }
}
