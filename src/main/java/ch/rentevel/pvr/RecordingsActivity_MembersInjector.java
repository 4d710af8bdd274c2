package ch.rentevel.pvr;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of RecordingsActivity, the BottomBarActivity fields first. The
 * activity's own userContainer hides the superclass field of the same name, so both are set.
 */
public final class RecordingsActivity_MembersInjector implements MembersInjector<RecordingsActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<UserContainer> userContainerProvider2;

  public RecordingsActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<UserContainer> userContainerProvider2) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.trackerProvider = trackerProvider;
    this.userContainerProvider2 = userContainerProvider2;
  }

  public static MembersInjector<RecordingsActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<UserContainer> userContainerProvider2) {
    return new RecordingsActivity_MembersInjector(
        preferencesProvider, userContainerProvider, trackerProvider, userContainerProvider2);
  }

  @Override
  public void injectMembers(RecordingsActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectUserContainer(instance, userContainerProvider2.get());
  }

  public static void injectTracker(RecordingsActivity instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectUserContainer(RecordingsActivity instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
