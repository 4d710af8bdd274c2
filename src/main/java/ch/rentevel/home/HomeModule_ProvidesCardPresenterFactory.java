/*
 * Supplies card presenters by resolving a recording client, a watchlist client and a user
 * container from their providers and handing them to HomeModule.providesCardPresenter. The module
 * and providers are fixed at construction. create is a static alias for the constructor, and the
 * proxy method calls the module directly with ready instances.
 */
package ch.rentevel.home;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesCardPresenterFactory implements Factory<ch.rentevel.home.broadcastLaneItem.Mvp.Presenter> {
  private final HomeModule module;
  private final Provider<RecordingClient> recordingClientProvider;
  private final Provider<WatchlistClient> watchlistClientProvider;
  private final Provider<UserContainer> userContainerProvider;

  public HomeModule_ProvidesCardPresenterFactory(HomeModule module, Provider<RecordingClient> recordingClientProvider, Provider<WatchlistClient> watchlistClientProvider, Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.recordingClientProvider = recordingClientProvider;
    this.watchlistClientProvider = watchlistClientProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public ch.rentevel.home.broadcastLaneItem.Mvp.Presenter get() {
    // Each get resolves all three providers afresh, in this order, and throws NullPointerException
    // with this message if the module returns null.
    return Preconditions.checkNotNull(module.providesCardPresenter(recordingClientProvider.get(), watchlistClientProvider.get(), userContainerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ch.rentevel.home.broadcastLaneItem.Mvp.Presenter> create(HomeModule module, Provider<RecordingClient> recordingClientProvider, Provider<WatchlistClient> watchlistClientProvider, Provider<UserContainer> userContainerProvider) {
    return new HomeModule_ProvidesCardPresenterFactory(module, recordingClientProvider, watchlistClientProvider, userContainerProvider);
  }

  /** Proxies {@link HomeModule#providesCardPresenter(RecordingClient, WatchlistClient, UserContainer)}. */
  public static ch.rentevel.home.broadcastLaneItem.Mvp.Presenter proxyProvidesCardPresenter(HomeModule instance, RecordingClient recordingClient, WatchlistClient watchlistClient, UserContainer userContainer) {
    // Skips the providers and the null check, so a null from the module is returned as is.
    return instance.providesCardPresenter(recordingClient, watchlistClient, userContainer);
  }
}
