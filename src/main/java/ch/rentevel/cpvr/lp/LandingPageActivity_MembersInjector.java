/*
 * Injects a LandingPageActivity's fields from three providers: the preferences and user container
 * through the base activity's injector, then the presenter. Each injectMembers call pulls new
 * values from the providers, so providers without a scope give every activity its own objects.
 */
package ch.rentevel.cpvr.lp;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingPageActivity_MembersInjector implements MembersInjector<LandingPageActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<CpvrlpMvp.Presenter> presenterProvider;

  public LandingPageActivity_MembersInjector(Provider<Preferences> preferencesProvider, Provider<UserContainer> userContainerProvider, Provider<CpvrlpMvp.Presenter> presenterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LandingPageActivity> create(Provider<Preferences> preferencesProvider, Provider<UserContainer> userContainerProvider, Provider<CpvrlpMvp.Presenter> presenterProvider) {
    return new LandingPageActivity_MembersInjector(preferencesProvider, userContainerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LandingPageActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Takes Object and casts it to CpvrlpMvp.Presenter, so any other type throws ClassCastException
   * at run time; writing the protected field works because this class shares the activity's
   * package.
   */
  public static void injectPresenter(LandingPageActivity instance, Object presenter) {
    instance.presenter = (CpvrlpMvp.Presenter) presenter;
  }
}
