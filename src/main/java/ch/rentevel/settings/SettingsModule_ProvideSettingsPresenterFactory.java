/*
 * Supplies a SettingsMvp.Presenter by taking a Model from the injected provider and passing it to
 * SettingsModule.provideSettingsPresenter. get hands off to the static provideInstance, so each
 * get call asks the model provider again and calls the module method again. The module's result
 * goes through a null check before it is returned.
 */
package ch.rentevel.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsPresenterFactory
    implements Factory<SettingsMvp.Presenter> {
  private final SettingsModule module;

  private final Provider<SettingsMvp.Model> modelProvider;

  public SettingsModule_ProvideSettingsPresenterFactory(
      SettingsModule module, Provider<SettingsMvp.Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SettingsMvp.Presenter get() {
    return provideInstance(module, modelProvider);
  }

  public static SettingsMvp.Presenter provideInstance(
      SettingsModule module, Provider<SettingsMvp.Model> modelProvider) {
    // The model is resolved at call time, not when the factory is built, so the provider's own
    // scoping decides whether models are shared.
    return proxyProvideSettingsPresenter(module, modelProvider.get());
  }

  public static SettingsModule_ProvideSettingsPresenterFactory create(
      SettingsModule module, Provider<SettingsMvp.Model> modelProvider) {
    return new SettingsModule_ProvideSettingsPresenterFactory(module, modelProvider);
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message below, so callers never receive a null presenter.
   */
  public static SettingsMvp.Presenter proxyProvideSettingsPresenter(
      SettingsModule instance, SettingsMvp.Model model) {
    return Preconditions.checkNotNull(
        instance.provideSettingsPresenter(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
