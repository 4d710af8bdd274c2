/*
 * Contract between the user screen's parts: the activity implements View and receives display and
 * navigation requests, Model wraps tracking, network fetches and the stored user, and Presenter
 * takes the view's lifecycle and tap events.
 */
package ch.rentevel.user;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.login.User;

import io.reactivex.Observable;
import io.reactivex.Single;

interface UserMvp {
    interface View {
        void initViews(User user);

        void startLoginRegisterActivity();

        void openSettings();

        void openAbout();

        void openShop();

        void openWatchlist();

        /**
         * The activity keeps this count until its menu exists.
         */
        void setBadgeCount(Integer count);

        void openAlertList();

        void openAlertListPopup();

        void openCommunityJoinModal();

        void openCommunitySettings();

        void showLoginModal();
    }

    interface Model {

        void trackScreen(int stringId);

        void trackEvent(int category, int action);

        /**
         * The alert count arrives as a stream, while fetchUserData yields exactly one user or an
         * error.
         */
        Observable<Integer> fetchAlertsCount();

        Single<User> fetchUserData();

        User getUser();

        void logout(android.content.Context context, Intent intent);

        boolean isTablet();
    }

    interface Presenter {
        void bindView(UserMvp.View userView);

        void unBindView();

        void initViews();

        void login();

        void logOut(Context context);

        void openSettings();

        void openAbout();

        void openShop();

        void goWatchlist();

        void onAlertsMenuClicked();

        void refreshUserAlerts();

        void onCommunityClick();

        void trackScreen(int stringId);

        void trackEvent(int category, int action);
    }
}
