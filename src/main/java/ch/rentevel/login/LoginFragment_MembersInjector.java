/*
 * Supplies LoginFragment's dependencies by calling its @Inject methods with values from two
 * providers. The tracker is injected first, then the presenter. Each injectMembers call takes a
 * new value from each provider's get(). The presenter injection accepts an Object and casts it, so
 * a value of another type fails with a ClassCastException.
 */
package ch.rentevel.login;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LoginMvp.Presenter> presenterProvider;

  public LoginFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LoginMvp.Presenter> presenterProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LoginMvp.Presenter> presenterProvider) {
    return new LoginFragment_MembersInjector(analyticsTrackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectInjectTrackers(instance, analyticsTrackerProvider.get());
    injectInjectPresenter(instance, presenterProvider.get());
  }

  public static void injectInjectTrackers(LoginFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.injectTrackers(analyticsTracker);
  }

  public static void injectInjectPresenter(LoginFragment instance,
      Object presenter) {
    instance.injectPresenter((LoginMvp.Presenter) presenter);
  }
}
