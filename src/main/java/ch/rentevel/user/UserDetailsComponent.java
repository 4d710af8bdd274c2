/*
 * Dagger component for the user screens, drawing shared objects from the application component; it
 * hands out the presenter and injects AddMissingUserDataActivity.
 */
package ch.rentevel.user;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.login.LoginRegisterModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = {UserDetailsModule.class, LoginRegisterModule.class})
interface UserDetailsComponent {
    UserMvp.Presenter getPresenter();

    void inject(AddMissingUserDataActivity addMissingUserDataActivity);
}
