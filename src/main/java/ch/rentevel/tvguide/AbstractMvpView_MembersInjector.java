/*
 * Fills the injectable fields of an AbstractMvpView from four providers. The preferences and user
 * container go to the fields declared by BottomBarActivity, and the tracker and preferences go to
 * those declared by DateFilterActivity. The presenter goes last, to this class's own field, each
 * through the static helper of the matching injector.
 */
package ch.rentevel.tvguide;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractMvpView_MembersInjector<P extends AbstractMvp.MvpPresenter>
    implements MembersInjector<AbstractMvpView<P>> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<P> presenterProvider;

  public AbstractMvpView_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<P> presenterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.trackerProvider = trackerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <P extends AbstractMvp.MvpPresenter> MembersInjector<AbstractMvpView<P>> create(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<P> presenterProvider) {
    // create only wraps the providers, and nothing is resolved until injectMembers runs.
    return new AbstractMvpView_MembersInjector<P>(
        preferencesProvider, userContainerProvider, trackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AbstractMvpView<P> instance) {
    // preferencesProvider.get() is called once for each target field, so the two fields can hold
    // separate values unless the provider returns the same instance each time.
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    DateFilterActivity_MembersInjector.injectTracker(instance, trackerProvider.get());
    DateFilterActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter directly, which works because the field is protected and this class is
   * in the same package.
   */
  public static <P extends AbstractMvp.MvpPresenter> void injectPresenter(
      AbstractMvpView<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
