/*
 * Declares the activity-scoped injector for SplashModel and SyncAdapter. It combines SplashModule
 * and SettingsSynchronizerModule with objects exported by a required ApplicationComponent.
 */
package ch.rentevel.splash;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.settings.SettingsSynchronizerModule;
import ch.rentevel.splash.sync.SyncAdapter;

import dagger.Component;

@ActivityScope
@Component(
  modules = {
    SplashModule.class,
    SettingsSynchronizerModule.class
  },
  dependencies = ApplicationComponent.class
)
public interface SplashComponent {

    void inject(SplashModel splashModel);

    void inject(SyncAdapter syncAdapter);
}
