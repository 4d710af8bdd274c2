/*
 * Fills the injected fields of an EpgActivity: the preferences field handled by
 * BottomBarActivity's injector, the tracker and preferences fields handled by DateFilterActivity's
 * injector, and finally the activity's own presenter. Each value is taken from its provider at the
 * moment of injection.
 */
package ch.rentevel.epg;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tvguide.DateFilterActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgActivity_MembersInjector implements MembersInjector<EpgActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<Mvp.Presenter> presenterProvider;

  public EpgActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<Mvp.Presenter> presenterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EpgActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<Mvp.Presenter> presenterProvider) {
    return new EpgActivity_MembersInjector(preferencesProvider, trackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EpgActivity instance) {
    // preferencesProvider.get() is called once per field, so the two preference fields hold the
    // same object only if that provider returns the same one each time.
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    DateFilterActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    DateFilterActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EpgActivity instance, Mvp.Presenter presenter) {
    // Direct assignment requires the presenter field to be non-private and visible in this
    // package.
    instance.presenter = presenter;
  }
}
