/*
 * Sets the fragment's two injected fields, presenter and analyticsTracker, from providers, with
 * one get() per field on each injection. The static helpers write the protected fields directly,
 * which works because they share the fragment's package.
 */
package ch.rentevel.pvr.scheduled;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduledRecordingsFragment_MembersInjector implements MembersInjector<ScheduledRecordingsFragment> {
  private final Provider<ScheduledRecordingsMvp.Presenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ScheduledRecordingsFragment_MembersInjector(
      Provider<ScheduledRecordingsMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ScheduledRecordingsFragment> create(
      Provider<ScheduledRecordingsMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ScheduledRecordingsFragment_MembersInjector(presenterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ScheduledRecordingsFragment instance) {
    // Each call asks the providers again, so their scoping decides whether the fragment gets a
    // shared presenter or a new one.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectPresenter(ScheduledRecordingsFragment instance,
      Object presenter) {
    // The Object parameter is cast here; a value of any other type fails with ClassCastException.
    instance.presenter = (ScheduledRecordingsMvp.Presenter) presenter;
  }

  public static void injectAnalyticsTracker(ScheduledRecordingsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
