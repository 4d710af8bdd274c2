/*
 * Dagger members injector that fills the userContainer field of a WatchlistActivity from a stored
 * provider. injectMembers rejects a null target and then reads the provider on each call. The
 * static injectUserContainer does the same assignment with a provider passed in by the caller, and
 * it has no null check.
 */
package ch.rentevel.watchlist;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchlistActivity_MembersInjector implements MembersInjector<WatchlistActivity> {
  private final Provider<UserContainer> userContainerProvider;

  public WatchlistActivity_MembersInjector(Provider<UserContainer> userContainerProvider) {  
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<WatchlistActivity> create(Provider<UserContainer> userContainerProvider) {  
      return new WatchlistActivity_MembersInjector(userContainerProvider);
  }

  @Override
  public void injectMembers(WatchlistActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userContainer = userContainerProvider.get();
  }

  public static void injectUserContainer(WatchlistActivity instance, Provider<UserContainer> userContainerProvider) {
    instance.userContainer = userContainerProvider.get();
  }
}
