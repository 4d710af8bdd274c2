/*
 * Supplies a SettingsFacade by resolving a SettingsClient from its provider and handing it to
 * SettingsModule.providesFacade. get, provideInstance and proxyProvidesFacade form one chain, and
 * the client is fetched again on every get. create is the static way to build the factory from a
 * module and a client provider.
 */
package ch.rentevel.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesFacadeFactory implements Factory<SettingsFacade> {
  private final SettingsModule module;

  private final Provider<SettingsClient> clientProvider;

  public SettingsModule_ProvidesFacadeFactory(
      SettingsModule module, Provider<SettingsClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public SettingsFacade get() {
    return provideInstance(module, clientProvider);
  }

  public static SettingsFacade provideInstance(
      SettingsModule module, Provider<SettingsClient> clientProvider) {
    return proxyProvidesFacade(module, clientProvider.get());
  }

  public static SettingsModule_ProvidesFacadeFactory create(
      SettingsModule module, Provider<SettingsClient> clientProvider) {
    return new SettingsModule_ProvidesFacadeFactory(module, clientProvider);
  }

  public static SettingsFacade proxyProvidesFacade(
      SettingsModule instance, SettingsClient client) {
    // A null facade from the module fails at once with a NullPointerException carrying this
    // message instead of being returned.
    return Preconditions.checkNotNull(
        instance.providesFacade(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
