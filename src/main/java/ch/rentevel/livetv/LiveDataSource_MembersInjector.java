/*
 * Fills LiveDataSource's two injected fields from providers. injectMembers takes one value from
 * each provider on every call and assigns it straight to the protected fields, which it can reach
 * because it is in the same package. injectClient accepts Object and casts it, so anything that is
 * not a StreamClient fails with ClassCastException.
 */
package ch.rentevel.livetv;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveDataSource_MembersInjector implements MembersInjector<LiveDataSource> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<StreamClient> clientProvider;

  public LiveDataSource_MembersInjector(Provider<UserContainer> userContainerProvider,
      Provider<StreamClient> clientProvider) {
    this.userContainerProvider = userContainerProvider;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<LiveDataSource> create(
      Provider<UserContainer> userContainerProvider, Provider<StreamClient> clientProvider) {
    return new LiveDataSource_MembersInjector(userContainerProvider, clientProvider);
  }

  @Override
  public void injectMembers(LiveDataSource instance) {
    // The user container is set before the client; each provider get() runs once per injection.
    injectUserContainer(instance, userContainerProvider.get());
    injectClient(instance, clientProvider.get());
  }

  public static void injectUserContainer(LiveDataSource instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  // The parameter is typed Object, so a wrong type is caught only by this cast.
  public static void injectClient(LiveDataSource instance, Object client) {
    instance.client = (StreamClient) client;
  }
}
