/*
 * Supplies SettingsMvp.Presenter instances through Dagger's Factory interface. Each get resolves a
 * Client, a UserContainer and a SettingsFacade, in that order, and passes them to
 * Module.providesSettingsPresenter. That method builds a new SettingsModel from them and wraps it
 * in a new SettingsPresenter. The result is checked for null before it is returned.
 */
package ch.rentevel.cpvr;

import ch.rentevel.login.UserContainer;
import ch.rentevel.settings.SettingsFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesSettingsPresenterFactory implements Factory<SettingsMvp.Presenter> {
  private final Module module;

  /**
   * Can be backed by the client factory, in which case every get also builds a new Client from
   * Retrofit.
   */
  private final Provider<Client> clientProvider;

  private final Provider<UserContainer> userContainerProvider;

  /**
   * Resolved on each call and handed to the inline model, not to the presenter directly.
   */
  private final Provider<SettingsFacade> settingsFacadeProvider;

  public Module_ProvidesSettingsPresenterFactory(Module module, Provider<Client> clientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<SettingsFacade> settingsFacadeProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.userContainerProvider = userContainerProvider;
    this.settingsFacadeProvider = settingsFacadeProvider;
  }

  @Override
  public SettingsMvp.Presenter get() {
    return provideInstance(module, clientProvider, userContainerProvider, settingsFacadeProvider);
  }

  public static SettingsMvp.Presenter provideInstance(Module module,
      Provider<Client> clientProvider, Provider<UserContainer> userContainerProvider,
      Provider<SettingsFacade> settingsFacadeProvider) {
    // The three values are fetched before the module method runs. A provider that throws stops the
    // call before any model or presenter exists.
    return proxyProvidesSettingsPresenter(module, clientProvider.get(), userContainerProvider.get(), settingsFacadeProvider.get());
  }

  public static Module_ProvidesSettingsPresenterFactory create(Module module,
      Provider<Client> clientProvider, Provider<UserContainer> userContainerProvider,
      Provider<SettingsFacade> settingsFacadeProvider) {
    return new Module_ProvidesSettingsPresenterFactory(module, clientProvider, userContainerProvider, settingsFacadeProvider);
  }

  /**
   * The client comes in as Object and is cast to Client. A value of the wrong type raises a
   * ClassCastException, and a null result raises a NullPointerException with the message below.
   */
  public static SettingsMvp.Presenter proxyProvidesSettingsPresenter(Module module, Object client,
      UserContainer userContainer, SettingsFacade settingsFacade) {
    return Preconditions.checkNotNull(
        module.providesSettingsPresenter((Client) client, userContainer, settingsFacade), "Cannot return null from a non-@Nullable @Provides method");
  }
}
