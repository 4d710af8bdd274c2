/*
 * Fills the analyticsTracker field of an UpsellDialogFactory from a Dagger provider. The component
 * creates one injector through create and calls injectMembers per target; injectAnalyticsTracker
 * sets the same field for callers holding their own provider.
 */
package ch.rentevel.common.upsell;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpsellDialogFactory_MembersInjector
    implements MembersInjector<UpsellDialogFactory> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public UpsellDialogFactory_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<UpsellDialogFactory> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new UpsellDialogFactory_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(UpsellDialogFactory instance) {
    // Rejects null with a clear message before the provider is asked for a tracker.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  public static void injectAnalyticsTracker(
      UpsellDialogFactory instance, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
