/*
 * Fills RentevelApplication's injected fields from two providers once the application object
 * exists. injectMembers sets both fields in one pass, while the static helpers each set one field
 * for callers that inject them separately. Every assignment pulls a value from its provider, so
 * whether objects are shared depends on how that provider is scoped.
 */
package ch.rentevel;

import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes RentevelApplication's injected fields directly. Those fields must stay accessible from
 * this package.
 */
public final class RentevelApplication_MembersInjector implements MembersInjector<RentevelApplication> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public RentevelApplication_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<RentevelApplication> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new RentevelApplication_MembersInjector(
        authenticationManagerProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(RentevelApplication instance) {
    // Fails fast on null so the error names the cause instead of surfacing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The authentication manager is assigned before the tracker, so a provider that throws leaves
    // the later field unset.
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  public static void injectAuthenticationManager(
      RentevelApplication instance, Provider<AuthenticationManager> authenticationManagerProvider) {
    instance.authenticationManager = authenticationManagerProvider.get();
  }

  public static void injectAnalyticsTracker(
      RentevelApplication instance, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
