/*
 * Fills a CpvrGridViewActivity's injected fields from three providers: first the preferences and
 * user container declared by BottomBarActivity, then this class's presenter. Each provider is
 * asked for a value when injectMembers runs, not when the injector is built.
 */
package ch.rentevel.cpvr.gridview;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CpvrGridViewActivity_MembersInjector implements MembersInjector<CpvrGridViewActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<CpvrGridViewMvp.Presenter> presenterProvider;

  public CpvrGridViewActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<CpvrGridViewMvp.Presenter> presenterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CpvrGridViewActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<CpvrGridViewMvp.Presenter> presenterProvider) {
    return new CpvrGridViewActivity_MembersInjector(preferencesProvider, userContainerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CpvrGridViewActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Takes Object and casts it, so passing anything that is not a CpvrGridViewMvp.Presenter throws
   * ClassCastException. It writes the protected field directly, which works because this class
   * shares the activity's package.
   */
  public static void injectPresenter(CpvrGridViewActivity instance,
      Object presenter) {
    instance.presenter = (CpvrGridViewMvp.Presenter) presenter;
  }
}
