/*
 * Dagger module that builds the settings model, presenter, facade and device preferences from
 * injected collaborators; the presenter receives whatever Model binding the component resolves.
 */
package ch.rentevel.settings;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadPreferences;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingsModule {

    /**
     * Parameters arrive in module order, and the call below reorders them to match SettingsModel's
     * constructor, where the client comes first and the language manager third.
     */
    @Provides
    SettingsMvp.Model provideSettingsModel(LanguageManager languageManager, SettingsClient settingsClient,
                                           DownloadPreferences downloadPreferences, UserContainer userContainer,
                                           FirebaseClient firebaseClient, DevicePreferences devicePreferences,
                                           Context context) {
        return new SettingsModel(
                settingsClient,
                downloadPreferences,
                languageManager,
                userContainer,
                firebaseClient,
                devicePreferences,
                context);
    }

    /**
     * No scope annotation here, so each injection point receives a new DevicePreferences.
     */
    @Provides
    DevicePreferences provideDevicePreferences(Context context) {
        return new DevicePreferences(context);
    }

    @Provides
    SettingsMvp.Presenter provideSettingsPresenter(SettingsMvp.Model model) {
        return new SettingsPresenter(model);
    }

    @Provides
    SettingsFacade providesFacade(SettingsClient client) {
        return new SettingsFacade(client);
    }

}
