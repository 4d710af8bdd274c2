/*
 * Activity-scoped Dagger component built on the application component and SettingsModule; inject
 * fills the settings screen's fields, and the getters expose the user container and presenter.
 */
package ch.rentevel.settings;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.login.UserContainer;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class,
        modules = {SettingsModule.class})
public interface SettingsActivityComponent {

    void inject(SettingsActivity settingsActivity);

    UserContainer getUserContainer();

    SettingsMvp.Presenter getPresenter();

}
