/*
 * Fills HearthBeatManager's userContainer field from a provider, either through the
 * MembersInjector interface or through the static helper.
 */
package ch.rentevel.player;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HearthBeatManager_MembersInjector implements MembersInjector<HearthBeatManager> {
  private final Provider<UserContainer> userContainerProvider;

  public HearthBeatManager_MembersInjector(Provider<UserContainer> userContainerProvider) {
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<HearthBeatManager> create(
      Provider<UserContainer> userContainerProvider) {
    return new HearthBeatManager_MembersInjector(userContainerProvider);
  }

  @Override
  public void injectMembers(HearthBeatManager instance) {
    // A null instance is rejected up front with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userContainer = userContainerProvider.get();
  }

  /**
   * Makes the same assignment without the null check. The provider is queried on each call, so the
   * instance gets whatever that provider returns at that moment.
   */
  public static void injectUserContainer(
      HearthBeatManager instance, Provider<UserContainer> userContainerProvider) {
    instance.userContainer = userContainerProvider.get();
  }
}
