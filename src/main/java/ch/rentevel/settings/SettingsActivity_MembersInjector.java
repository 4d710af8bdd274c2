/*
 * Fills the two injected fields of the settings screen from providers. injectMembers asks each
 * provider for an instance on every call, presenter first and then the tracker, and writes them
 * straight into the protected fields. This works because the class is in the same package.
 */
package ch.rentevel.settings;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsMvp.Presenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SettingsActivity_MembersInjector(
      Provider<SettingsMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SettingsActivity_MembersInjector(presenterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // get runs on every injection, so whether the same presenter comes back depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * The static setters let one field be assigned directly, without going through the providers.
   */
  public static void injectPresenter(
      SettingsActivity instance, SettingsMvp.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsTracker(
      SettingsActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
