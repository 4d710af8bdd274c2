/*
 * Dagger singleton component for the login, registration and user-data screens. It combines the
 * application, tracking, authentication, login-register and user-details modules, fills the
 * @Inject fields of each listed target, and exposes the shared UserContainer. A caller obtains it
 * through the builder and then calls the matching inject method on each screen before that screen
 * reads its injected fields.
 */
package ch.rentevel.login;

import ch.rentevel.ApplicationModule;
import ch.rentevel.player.HearthBeatManager;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.user.AddMissingUserDataActivity;
import ch.rentevel.user.UserDetailsPresenterModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        TrackingModule.class,
        AuthenticationModule.class,
        LoginRegisterModule.class,
        UserDetailsPresenterModule.class
})

public interface AuthenticationComponent {
    void inject(LoginFragment loginFragment);

    void inject(RegisterFragment registerFragment);

    void inject(LoginRegisterActivity activity);

    void inject(AddMissingUserDataActivity addMissingUserDataActivity);

    void inject(HearthBeatManager hearthBeatManager);

    // Within one built component, this returns the same singleton-scoped instance that the
    // injectors hand to the listed targets.
    UserContainer getUserContainer();

}
