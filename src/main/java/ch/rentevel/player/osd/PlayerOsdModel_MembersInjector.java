/*
 * Sets PlayerOsdModel's userContainer field, either from a provider through injectMembers or
 * directly through the static injectUserContainer, which DaggerOsdComponent calls. The field is
 * assigned directly rather than through a setter, so it must stay visible to this package.
 */
package ch.rentevel.player.osd;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerOsdModel_MembersInjector implements MembersInjector<PlayerOsdModel> {
  private final Provider<UserContainer> userContainerProvider;

  public PlayerOsdModel_MembersInjector(Provider<UserContainer> userContainerProvider) {
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<PlayerOsdModel> create(
      Provider<UserContainer> userContainerProvider) {
    return new PlayerOsdModel_MembersInjector(userContainerProvider);
  }

  @Override
  public void injectMembers(PlayerOsdModel instance) {
    injectUserContainer(instance, userContainerProvider.get());
  }

  /**
   * Takes Object and casts it, so passing anything other than a PlayerOsdModel throws
   * ClassCastException.
   */
  public static void injectUserContainer(Object instance, UserContainer userContainer) {
    ((PlayerOsdModel) instance).userContainer = userContainer;
  }
}
