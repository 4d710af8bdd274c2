/*
 * Data side of the settings screen. Each call reads the current user for its id and session.
 * setSetting sends its update at once and holds the subscription itself. fetchSettings and
 * leaveCommunity return streams that the caller subscribes to. After leaving succeeds, the stored
 * user loses its membership date.
 */
package ch.rentevel.cpvr;

import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.login.UserData;
import ch.rentevel.settings.SettingsFacade;
import ch.rentevel.settings.UserSettings;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

class SettingsModel implements SettingsMvp.Model {

    private static final String TAG = SettingsModel.class.getSimpleName();
    private Client client;

    private SettingsFacade settingsFacade;

    private UserContainer userContainer;

    /**
     * Holds only the setSetting subscriptions. release() disposes them, and any added afterwards
     * are disposed as soon as they are added.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    SettingsModel(Client client, SettingsFacade settingsFacade, UserContainer userContainer) {
        this.client = client;
        this.settingsFacade = settingsFacade;
        this.userContainer = userContainer;
    }

    @Override
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void setSetting(String key, boolean value) {
        User user = userContainer.getCurrentUser();
        // Success is ignored and failures are only logged.
        disposable.add(settingsFacade.updateSetting(user.id(), user.sessionId(), key, value)
                .subscribe(() -> {
                }, throwable -> LogWrapper.e(TAG, throwable.getMessage())));
    }

    @Override
    public Single<UserSettings> fetchSettings() {
        User user = userContainer.getCurrentUser();
        return settingsFacade.fetchSettings(user.id(), user.sessionId());
    }

    @Override
    public Completable leaveCommunity() {
        User user = userContainer.getCurrentUser();
        // On success, the locally stored user is rewritten without a membership date.
        // RentFlowCoordinator reads that date to decide membership. The response body is then
        // dropped.
        return client.leave(user.id(), user.sessionId())
                .map(this::toUser)
                .doOnSuccess(userContainer::write)
                .ignoreElement();
    }

    /**
     * Ignores the server's userData and rebuilds the current user with communityMemberSince
     * cleared.
     */
    private User toUser(UserData userData) {
        User user = userContainer.getCurrentUser();
        return user.toBuilder()
                .communityMemberSince(null)
                .build();
    }

}
