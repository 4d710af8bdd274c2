/*
 * Dagger members injector that writes the three injected fields of UpsellRenderingActivity. The
 * instance path takes one value from each provider per injectMembers call, in the order tracker,
 * preferences, user container. The static setters let a component such as DaggerUpsellComponent
 * assign the fields directly without creating an injector. The fields are protected, so this class
 * only compiles while it shares the activity's package.
 */
package ch.rentevel.common.upsell;

import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpsellRenderingActivity_MembersInjector
    implements MembersInjector<UpsellRenderingActivity> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  public UpsellRenderingActivity_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
  }

  /**
   * Same as the constructor, with the same provider order of tracker, preferences, user container.
   */
  public static MembersInjector<UpsellRenderingActivity> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider) {
    return new UpsellRenderingActivity_MembersInjector(
        analyticsTrackerProvider, preferencesProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(UpsellRenderingActivity instance) {
    // get() is called once on each provider for every injection.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  public static void injectAnalyticsTracker(
      UpsellRenderingActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectPreferences(
      UpsellRenderingActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserContainer(
      UpsellRenderingActivity instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
