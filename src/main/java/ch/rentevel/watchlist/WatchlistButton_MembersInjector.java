/*
 * Fills the two injected fields of a WatchlistButton: injectMembers takes one WatchlistClient and
 * one UserContainer from their providers, in that order, and assigns them directly. Each static
 * inject method does one assignment and can be called on its own. A WatchlistButton presenter
 * reads userContainer when it is created, so injectMembers has to run before createPresenter.
 */
package ch.rentevel.watchlist;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchlistButton_MembersInjector implements MembersInjector<WatchlistButton> {
  private final Provider<WatchlistClient> watchlistClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  public WatchlistButton_MembersInjector(
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<UserContainer> userContainerProvider) {
    this.watchlistClientProvider = watchlistClientProvider;
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<WatchlistButton> create(
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<UserContainer> userContainerProvider) {
    return new WatchlistButton_MembersInjector(watchlistClientProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(WatchlistButton instance) {
    injectWatchlistClient(instance, watchlistClientProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  public static void injectWatchlistClient(
      WatchlistButton instance, WatchlistClient watchlistClient) {
    instance.watchlistClient = watchlistClient;
  }

  public static void injectUserContainer(
      WatchlistButton instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
