/*
 * Assigns RecordingDataSource's userContainer and client from Dagger providers. injectMembers
 * calls get() on each provider once per instance, in that order. Each static method sets one field
 * on its own.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingDataSource_MembersInjector
    implements MembersInjector<RecordingDataSource> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<StreamClient> clientProvider;

  public RecordingDataSource_MembersInjector(
      Provider<UserContainer> userContainerProvider, Provider<StreamClient> clientProvider) {
    this.userContainerProvider = userContainerProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Static factory equal to the constructor; providers are resolved only in injectMembers.
   */
  public static MembersInjector<RecordingDataSource> create(
      Provider<UserContainer> userContainerProvider, Provider<StreamClient> clientProvider) {
    return new RecordingDataSource_MembersInjector(userContainerProvider, clientProvider);
  }

  @Override
  public void injectMembers(RecordingDataSource instance) {
    injectUserContainer(instance, userContainerProvider.get());
    injectClient(instance, clientProvider.get());
  }

  public static void injectUserContainer(RecordingDataSource instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectClient(RecordingDataSource instance, StreamClient client) {
    instance.client = client;
  }
}
