/*
 * Copies a UserContainer and an AnalyticsTracker into the fragment's protected @Inject fields.
 * injectMembers calls get() on each provider every time it runs and passes the values to the
 * static setters, which can also be called on their own.
 */
package ch.rentevel.pvr.ready;

import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadyRecordingsFragment_MembersInjector implements MembersInjector<ReadyRecordingsFragment> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ReadyRecordingsFragment_MembersInjector(Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.userContainerProvider = userContainerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ReadyRecordingsFragment> create(
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ReadyRecordingsFragment_MembersInjector(userContainerProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ReadyRecordingsFragment instance) {
    // The user container is set before the tracker; both values come from the providers at the
    // moment of the call.
    injectUserContainer(instance, userContainerProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectUserContainer(
      ReadyRecordingsFragment instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectAnalyticsTracker(
      ReadyRecordingsFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
