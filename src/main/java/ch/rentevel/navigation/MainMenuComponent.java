package ch.rentevel.navigation;

import ch.rentevel.ApplicationModule;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.tracking.TrackingModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Injects only MenuFragment. Singleton bindings live as long as this component instance.
 */
@Singleton
@Component(modules = {ApplicationModule.class, TrackingModule.class,
        AuthenticationModule.class, MainMenuPresenterModule.class})
public interface MainMenuComponent {
    void inject(MenuFragment menuFragment);
}
