/*
 * Fills the injected members of a TvGuideByStationActivity from four providers that are stored at
 * construction. injectMembers reads each provider at the moment it runs. It passes the values to
 * static inject methods of BottomBarActivity_MembersInjector, DateFilterActivity_MembersInjector
 * and AbstractMvpView_MembersInjector, in that order. The activity's onCreate depends on this,
 * since its presenter and tracker come from here. The static create method and the public
 * constructor build the same injector.
 */
package ch.rentevel.tvguide;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvGuideByStationActivity_MembersInjector implements MembersInjector<TvGuideByStationActivity> {
  /**
   * Read twice in each injectMembers call, once for the BottomBarActivity target and once for the
   * DateFilterActivity target.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * Supplies the presenter given to the AbstractMvpView target; the binding behind it decides
   * whether each call yields a new presenter.
   */
  private final Provider<ByStationMvp.Presenter> presenterProvider;

  public TvGuideByStationActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<ByStationMvp.Presenter> presenterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.trackerProvider = trackerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Stores the providers only; no value is produced until injectMembers.
   */
  public static MembersInjector<TvGuideByStationActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<ByStationMvp.Presenter> presenterProvider) {
    return new TvGuideByStationActivity_MembersInjector(
        preferencesProvider, userContainerProvider, trackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TvGuideByStationActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    DateFilterActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    // The second preferences read follows the tracker and comes before the presenter; keep it when
    // reordering these calls.
    DateFilterActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractMvpView_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
