/*
 * Sets TrailerDataSource's user container and client from providers, in that order. The static
 * methods let DaggerTrailersComponent assign each field directly with a value it built itself.
 */
package ch.rentevel.trailers;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrailerDataSource_MembersInjector implements MembersInjector<TrailerDataSource> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Client> clientProvider;

  public TrailerDataSource_MembersInjector(
      Provider<UserContainer> userContainerProvider, Provider<Client> clientProvider) {
    this.userContainerProvider = userContainerProvider;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<TrailerDataSource> create(
      Provider<UserContainer> userContainerProvider, Provider<Client> clientProvider) {
    return new TrailerDataSource_MembersInjector(userContainerProvider, clientProvider);
  }

  @Override
  public void injectMembers(TrailerDataSource instance) {
    injectUserContainer(instance, userContainerProvider.get());
    injectClient(instance, clientProvider.get());
  }

  public static void injectUserContainer(TrailerDataSource instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectClient(TrailerDataSource instance, Object client) {
    // Takes Object and casts, so passing anything other than a Client fails here with
    // ClassCastException.
    instance.client = (Client) client;
  }
}
