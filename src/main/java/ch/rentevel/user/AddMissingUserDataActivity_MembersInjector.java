/*
 * Fills the two injected fields of AddMissingUserDataActivity. injectMembers resolves each
 * provider once and assigns the values directly to the package-visible fields. The static inject
 * methods let a component assign values it already holds without creating this object.
 */
package ch.rentevel.user;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMissingUserDataActivity_MembersInjector
  implements MembersInjector<AddMissingUserDataActivity> {
  private final Provider<UserClient> userClientProvider;
  private final Provider<UserContainer> userContainerProvider;

  public AddMissingUserDataActivity_MembersInjector(
    Provider<UserClient> userClientProvider,
    Provider<UserContainer> userContainerProvider) {
    this.userClientProvider = userClientProvider;
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<AddMissingUserDataActivity> create(
    Provider<UserClient> userClientProvider,
    Provider<UserContainer> userContainerProvider) {
    return new AddMissingUserDataActivity_MembersInjector(
      userClientProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(AddMissingUserDataActivity instance) {
    // The user client is assigned before the user container; each injectMembers call resolves both
    // providers again.
    injectUserClient(instance, userClientProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  /**
   * Takes Object and casts it to UserClient, so a value of any other type fails here with
   * ClassCastException.
   */
  public static void injectUserClient(AddMissingUserDataActivity instance, Object userClient) {
    instance.userClient = (UserClient) userClient;
  }

  public static void injectUserContainer(
    AddMissingUserDataActivity instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
