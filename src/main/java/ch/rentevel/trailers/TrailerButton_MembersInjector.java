/*
 * Sets TrailerButton's two injected fields from providers. injectMembers pulls one value from each
 * provider per call and assigns the repository before the user container. The static inject
 * methods let a caller assign a single field directly with a value it already has.
 */
package ch.rentevel.trailers;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrailerButton_MembersInjector implements MembersInjector<TrailerButton> {
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  public TrailerButton_MembersInjector(
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider) {
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<TrailerButton> create(
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider) {
    return new TrailerButton_MembersInjector(broadcastRepositoryProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(TrailerButton instance) {
    // Each call asks the providers again, so whether two buttons share a repository depends on how
    // the providers are scoped.
    injectBroadcastRepository(instance, broadcastRepositoryProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  public static void injectBroadcastRepository(
      TrailerButton instance, BroadcastRepository broadcastRepository) {
    // Direct field writes work because the fields are protected and this class is in the same
    // package.
    instance.broadcastRepository = broadcastRepository;
  }

  public static void injectUserContainer(TrailerButton instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
