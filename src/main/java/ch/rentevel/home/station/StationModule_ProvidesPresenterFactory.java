/*
 * Supplies the station screen's presenter to Dagger. Each get call asks every provider for a
 * value, in the order broadcasts client, station repository, user container, context. It passes
 * them to the module's providesPresenter and hands back whatever that returns, so any reuse of one
 * presenter has to come from the module, not from this class.
 */
package ch.rentevel.home.station;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.StationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StationModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
  private final StationModule module;

  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<StationRepository> stationsRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  public StationModule_ProvidesPresenterFactory(
      StationModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.stationsRepositoryProvider = stationsRepositoryProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Mvp.Presenter get() {
    // Keeps no instance, so repeated calls build through the module each time.
    return provideInstance(module, broadcastsClientProvider, stationsRepositoryProvider, userContainerProvider, contextProvider);
  }

  /**
   * Can also be called without a factory instance; it resolves the four providers and delegates.
   */
  public static Mvp.Presenter provideInstance(
      StationModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    return proxyProvidesPresenter(module, broadcastsClientProvider.get(), stationsRepositoryProvider.get(), userContainerProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the module and providers; nothing is resolved until get is called.
   */
  public static StationModule_ProvidesPresenterFactory create(
      StationModule module,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<StationRepository> stationsRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    return new StationModule_ProvidesPresenterFactory(module, broadcastsClientProvider, stationsRepositoryProvider, userContainerProvider, contextProvider);
  }

  public static Mvp.Presenter proxyProvidesPresenter(
      StationModule instance,
      BroadcastsClient broadcastsClient,
      StationRepository stationsRepository,
      UserContainer userContainer,
      Context context) {
    // A null result from the module throws a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.providesPresenter(broadcastsClient, stationsRepository, userContainer, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
