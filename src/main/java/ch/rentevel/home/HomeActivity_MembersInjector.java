package ch.rentevel.home;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a HomeActivity: the preferences and user container fields declared by the bottom bar
 * activity are set through BottomBarActivity_MembersInjector, and then the presenter field is set
 * directly. Every injectMembers call asks each provider for a value through get().
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<HomeMvp.Presenter> presenterProvider;

  public HomeActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<HomeMvp.Presenter> presenterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<HomeMvp.Presenter> presenterProvider) {
    return new HomeActivity_MembersInjector(preferencesProvider, userContainerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    // The presenter is set last, after the inherited fields.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeActivity instance, HomeMvp.Presenter presenter) {
    // Writes the field directly, which its protected access allows from the same package.
    instance.presenter = presenter;
  }
}
