package ch.rentevel.cpvr;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PlayButton's userContainer field from a provider. injectMembers asks the provider for a
 * value on each call, so one injector can fill several buttons with whatever the binding returns.
 * The static injectUserContainer assigns a given container directly, without using a provider.
 */
public final class PlayButton_MembersInjector implements MembersInjector<PlayButton> {
  private final Provider<UserContainer> userContainerProvider;

  public PlayButton_MembersInjector(Provider<UserContainer> userContainerProvider) {
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<PlayButton> create(
      Provider<UserContainer> userContainerProvider) {
    return new PlayButton_MembersInjector(userContainerProvider);
  }

  @Override
  public void injectMembers(PlayButton instance) {
    injectUserContainer(instance, userContainerProvider.get());
  }

  public static void injectUserContainer(PlayButton instance, UserContainer userContainer) {
    // A direct field write, possible because the protected field is in the same package. Any value
    // already set is overwritten.
    instance.userContainer = userContainer;
  }
}
