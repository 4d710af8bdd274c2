/*
 * Delegates settings reads and single-setting writes for an explicit user and session to
 * SettingsClient.
 */
package ch.rentevel.settings;

import io.reactivex.Completable;
import io.reactivex.Single;

public class SettingsFacade {

    private SettingsClient client;

    SettingsFacade(SettingsClient client) {
        this.client = client;
    }

    public Single<UserSettings> fetchSettings(long userId, String sessionId) {
        // singleOrError fails the Single if the stream emits nothing or more than one item.
        return client.fetchUserSettings(userId, sessionId).singleOrError();
    }

    public Completable updateSetting(long userId, String sessionToken, String name, boolean newValue) {
        return client.updateSetting(userId, sessionToken, name, newValue);
    }
}
