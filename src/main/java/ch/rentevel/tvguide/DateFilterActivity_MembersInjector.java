/*
 * Fills a DateFilterActivity's injectable fields from three providers. injectMembers sets the
 * preferences and user container through BottomBarActivity's injector first, then the tracker and
 * this class's preferences. The static injectTracker and injectPreferences write the fields
 * directly, and DaggerTvGuideComponent also calls them.
 */
package ch.rentevel.tvguide;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateFilterActivity_MembersInjector
    implements MembersInjector<DateFilterActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public DateFilterActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DateFilterActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    return new DateFilterActivity_MembersInjector(
        preferencesProvider, userContainerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(DateFilterActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    injectTracker(instance, trackerProvider.get());
    // preferencesProvider.get() is called a second time here; whether both fields get the same
    // object depends on the provider.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectTracker(DateFilterActivity instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectPreferences(DateFilterActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
