/*
 * Injects the settings presenter into a SettingsActivity. injectMembers takes an instance from the
 * provider and writes it to the activity's presenter field through injectPresenter.
 */
package ch.rentevel.cpvr;

import dagger.MembersInjector;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final javax.inject.Provider<SettingsMvp.Presenter> presenterProvider;

  public SettingsActivity_MembersInjector(javax.inject.Provider<SettingsMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      javax.inject.Provider<SettingsMvp.Presenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Accepts Object and casts it; a value that is not a SettingsMvp.Presenter throws
   * ClassCastException.
   */
  public static void injectPresenter(SettingsActivity instance, Object presenter) {
    instance.presenter = (SettingsMvp.Presenter) presenter;
  }
}
