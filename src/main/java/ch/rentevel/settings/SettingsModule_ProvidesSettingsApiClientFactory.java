/*
 * Supplies Client to Dagger by taking a UserContainer from its provider and passing it to the
 * module's providesSettingsApiClient, rejecting a null result. create builds the factory for a
 * module and provider. The static proxy takes the container directly and calls the module method
 * without the null check.
 */
package ch.rentevel.settings;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSettingsApiClientFactory implements Factory<Client> {
  private final SettingsModule module;
  private final Provider<UserContainer> userContainerProvider;

  public SettingsModule_ProvidesSettingsApiClientFactory(
      SettingsModule module, Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public Client get() {
    return Preconditions.checkNotNull(
        module.providesSettingsApiClient(userContainerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Client> create(
      SettingsModule module, Provider<UserContainer> userContainerProvider) {
    return new SettingsModule_ProvidesSettingsApiClientFactory(module, userContainerProvider);
  }

  /** Proxies {@link SettingsModule#providesSettingsApiClient(UserContainer)}. */
  public static Client proxyProvidesSettingsApiClient(
      SettingsModule instance, UserContainer userContainer) {
    return instance.providesSettingsApiClient(userContainer);
  }
}
