/*
 * Assigns the two injected fields of ReplayDataSource. injectMembers takes the values from stored
 * providers, while DaggerReplayComponent calls the static setters directly with values. Direct
 * assignment works because this class is in the same package as the protected fields.
 */
package ch.rentevel.replay;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.StreamClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplayDataSource_MembersInjector implements MembersInjector<ReplayDataSource> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<StreamClient> streamClientProvider;

  public ReplayDataSource_MembersInjector(
      Provider<UserContainer> userContainerProvider,
      Provider<StreamClient> streamClientProvider) {
    this.userContainerProvider = userContainerProvider;
    this.streamClientProvider = streamClientProvider;
  }

  public static MembersInjector<ReplayDataSource> create(
      Provider<UserContainer> userContainerProvider,
      Provider<StreamClient> streamClientProvider) {
    return new ReplayDataSource_MembersInjector(userContainerProvider, streamClientProvider);
  }

  @Override
  public void injectMembers(ReplayDataSource instance) {
    // Calls get on both providers each time; whether the objects are shared depends on those
    // providers.
    injectUserContainer(instance, userContainerProvider.get());
    injectStreamClient(instance, streamClientProvider.get());
  }

  /**
   * Writes the field directly, with no null check.
   */
  public static void injectUserContainer(ReplayDataSource instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectStreamClient(ReplayDataSource instance, StreamClient streamClient) {
    instance.streamClient = streamClient;
  }
}
