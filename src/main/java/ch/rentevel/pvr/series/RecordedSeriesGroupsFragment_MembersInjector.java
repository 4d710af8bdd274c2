/*
 * Injects a presenter and an analytics tracker into a RecordedSeriesGroupsFragment by assigning
 * its two fields directly from two providers. The providers are fixed when the injector is built,
 * either through the constructor or through create. injectMembers then fills both fields at once.
 * The two static helpers each fill one field from a provider passed in at call time.
 */
package ch.rentevel.pvr.series;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordedSeriesGroupsFragment_MembersInjector implements MembersInjector<RecordedSeriesGroupsFragment> {
  private final Provider<RecordedSeriesGroupMvp.Presenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public RecordedSeriesGroupsFragment_MembersInjector(
      Provider<RecordedSeriesGroupMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {  
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<RecordedSeriesGroupsFragment> create(
      Provider<RecordedSeriesGroupMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {  
      return new RecordedSeriesGroupsFragment_MembersInjector(presenterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(RecordedSeriesGroupsFragment instance) {
    // A null fragment fails at once with a clear message, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must be visible from this package. Each call asks
    // the provider again, so whether the fragment gets a shared or a fresh presenter depends on
    // that provider alone.
    instance.presenter = presenterProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  /**
   * Unlike injectMembers, neither static helper checks the instance for null, so a null fragment
   * fails with a plain NullPointerException on the assignment.
   */
  public static void injectPresenter(RecordedSeriesGroupsFragment instance, Provider<RecordedSeriesGroupMvp.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalyticsTracker(RecordedSeriesGroupsFragment instance, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
