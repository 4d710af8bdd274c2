package ch.rentevel.navigation;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

/**
 * Injects only MenuFragment. The authentication manager, keyboard manager and tracker come from
 * ApplicationComponent, so the menu sees the logins and logouts of the whole app.
 */
@ActivityScope
@Component(dependencies = {ApplicationComponent.class}, modules = {MainMenuPresenterModule.class})
public interface MainMenuComponent {
    void inject(MenuFragment menuFragment);
}
