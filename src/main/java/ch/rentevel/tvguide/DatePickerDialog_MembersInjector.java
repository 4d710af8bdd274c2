/*
 * Injects an AnalyticsTracker into a DatePickerDialog by writing its analyticsTracker field from a
 * provider.
 */
package ch.rentevel.tvguide;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatePickerDialog_MembersInjector implements MembersInjector<DatePickerDialog> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DatePickerDialog_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<DatePickerDialog> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DatePickerDialog_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(DatePickerDialog instance) {
    // Fails early with a clear message instead of a bare NullPointerException at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read at injection time, so the dialog gets whatever instance the provider
    // yields at that moment.
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  public static void injectAnalyticsTracker(
      DatePickerDialog instance, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Does the same field write as injectMembers, but without the null check on the instance.
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
