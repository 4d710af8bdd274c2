/*
 * Declares the view, presenter and model of the community settings screen. The view shows the two
 * switches and a loading state, the presenter takes switch changes and the leave action, and the
 * model loads settings, writes single settings and leaves the community.
 */
package ch.rentevel.cpvr;

import ch.rentevel.settings.UserSettings;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Contract of the community settings screen.
 */
interface SettingsMvp {

    interface View {
        void initViews(boolean emailNotifications, boolean autoAccept);

        void gotoCommunityJoinModal();

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        void onEmailNotificationChanged(boolean enable);

        void onFriendshipSettingChanged(boolean autoAccept);

        void init();

        void onLeaveClicked();
    }

    interface Model {
        void release();

        void setSetting(String key, boolean value);

        Single<UserSettings> fetchSettings();

        Completable leaveCommunity();
    }
}
