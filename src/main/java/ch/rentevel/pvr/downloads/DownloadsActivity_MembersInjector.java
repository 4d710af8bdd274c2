/*
 * Sets the injected user container field of a downloads activity from a provider; injectMembers
 * throws a NullPointerException for a null activity, while the static injectUserContainer helper
 * sets the same field without that check. Each call asks the provider again, so whether the
 * activity gets a shared or fresh container depends on the provider.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsActivity_MembersInjector implements MembersInjector<DownloadsActivity> {
  private final Provider<UserContainer> userContainerProvider;

  public DownloadsActivity_MembersInjector(Provider<UserContainer> userContainerProvider) {
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<DownloadsActivity> create(
      Provider<UserContainer> userContainerProvider) {
    return new DownloadsActivity_MembersInjector(userContainerProvider);
  }

  @Override
  public void injectMembers(DownloadsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userContainer = userContainerProvider.get();
  }

  public static void injectUserContainer(
      DownloadsActivity instance, Provider<UserContainer> userContainerProvider) {
    instance.userContainer = userContainerProvider.get();
  }
}
