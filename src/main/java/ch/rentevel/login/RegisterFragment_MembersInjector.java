/*
 * Injects a RegisterFragment's dependencies by calling its @Inject methods. injectMembers takes
 * one AnalyticsTracker and one RegisterMvp.Presenter from the providers and passes them in that
 * order. The static helpers let each injection run on its own.
 */
package ch.rentevel.login;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<RegisterMvp.Presenter> presenterProvider;

  public RegisterFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RegisterMvp.Presenter> presenterProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RegisterMvp.Presenter> presenterProvider) {
    return new RegisterFragment_MembersInjector(analyticsTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // The tracker goes in first, then the presenter. RegisterFragment.onCreate relies on both
    // being set before it binds the view.
    injectInjectTrackers(instance, analyticsTrackerProvider.get());
    injectInjectPresenter(instance, presenterProvider.get());
  }

  public static void injectInjectTrackers(
      RegisterFragment instance, AnalyticsTracker analyticsTracker) {
    instance.injectTrackers(analyticsTracker);
  }

  /**
   * The presenter arrives as Object and is cast to RegisterMvp.Presenter, so a value of another
   * type fails here with ClassCastException.
   */
  public static void injectInjectPresenter(RegisterFragment instance, Object presenter) {
    instance.injectPresenter((RegisterMvp.Presenter) presenter);
  }
}
