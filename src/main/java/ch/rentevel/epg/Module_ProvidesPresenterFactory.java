/*
 * Dagger factory for the EPG presenter. Each get() pulls a BroadcastClient, a StationRepository,
 * an EpgCache and a UserContainer from their providers, in that order, and passes them to
 * Module.providesPresenter. Nothing is cached here, so every get() returns whatever
 * providesPresenter builds from those values.
 */
package ch.rentevel.epg;

import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.StationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
  private final Module module;

  private final Provider<BroadcastClient> broadcastClientProvider;

  private final Provider<StationRepository> stationsRepositoryProvider;

  private final Provider<EpgCache> epgCacheProvider;

  private final Provider<UserContainer> userContainerProvider;

  public Module_ProvidesPresenterFactory(
      Module module,
      Provider<BroadcastClient> broadcastClientProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.broadcastClientProvider = broadcastClientProvider;
    this.stationsRepositoryProvider = stationsRepositoryProvider;
    this.epgCacheProvider = epgCacheProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public Mvp.Presenter get() {
    return provideInstance(
        module,
        broadcastClientProvider,
        stationsRepositoryProvider,
        epgCacheProvider,
        userContainerProvider);
  }

  public static Mvp.Presenter provideInstance(
      Module module,
      Provider<BroadcastClient> broadcastClientProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<UserContainer> userContainerProvider) {
    // All four dependencies are resolved before the module method runs, so a provider that fails
    // does so before any presenter is built.
    return proxyProvidesPresenter(
        module,
        broadcastClientProvider.get(),
        stationsRepositoryProvider.get(),
        epgCacheProvider.get(),
        userContainerProvider.get());
  }

  /**
   * create() only stores the providers; nothing is resolved until get() is called.
   */
  public static Module_ProvidesPresenterFactory create(
      Module module,
      Provider<BroadcastClient> broadcastClientProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<UserContainer> userContainerProvider) {
    return new Module_ProvidesPresenterFactory(
        module,
        broadcastClientProvider,
        stationsRepositoryProvider,
        epgCacheProvider,
        userContainerProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build the presenter without going through
   * providers.
   */
  public static Mvp.Presenter proxyProvidesPresenter(
      Module instance,
      BroadcastClient broadcastClient,
      StationRepository stationsRepository,
      EpgCache epgCache,
      UserContainer userContainer) {
    // A null presenter from the module is rejected with NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        instance.providesPresenter(
            broadcastClient, stationsRepository, epgCache, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
