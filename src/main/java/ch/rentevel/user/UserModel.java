/*
 * Backs the presenter's model calls by delegating to the tracker, the login and alerts clients and
 * the authentication manager. The current user is read from the authentication manager's user
 * container on each call, and fetchUserData writes the fetched user back into that container, so
 * later getUser calls and alert-count requests use the refreshed user.
 */
package ch.rentevel.user;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.User;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;
import ch.rentevel.utilities.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

class UserModel implements UserMvp.Model {

    private LoginClient loginClient;
    private UserAlertsClient userAlertsClient;
    private AnalyticsTracker analyticsTracker;
    private AuthenticationManager authenticationManager;
    private LanguageManager languageManager;
    private Context context;

    UserModel(LoginClient loginClient, UserAlertsClient userAlertsClient, AnalyticsTracker analyticsTracker, AuthenticationManager authenticationManager, LanguageManager languageManager, Context context) {
        this.loginClient = loginClient;
        this.analyticsTracker = analyticsTracker;
        this.authenticationManager = authenticationManager;
        this.userAlertsClient = userAlertsClient;
        this.languageManager = languageManager;
        this.context = context;
    }

    @Override
    public void trackScreen(int stringId) {
        analyticsTracker.trackScreen(stringId);
    }

    @Override
    public void trackEvent(int category, int action) {
        analyticsTracker.trackEvent(category, action);
    }

    @Override
    public Observable<Integer> fetchAlertsCount() {
        // The current user and selected language are read when this method is called, not when the
        // result is subscribed to.
        return userAlertsClient.fetchCount(getUser(), languageManager.getSelectedLanguage()).toObservable();
    }

    @Override
    public boolean isTablet() {
        return DeviceUtil.isTablet(context);
    }

    @Override
    public Single<User> fetchUserData() {
        // singleOrError makes the result fail if the login client emits no user or more than one;
        // only a successful single user is written to the container.
        return loginClient.fetchUser(getUser()).singleOrError()
                .doOnSuccess(user -> authenticationManager.getUserContainer().write(user));
    }

    @Override
    public User getUser() {
        // No copy is kept here; each call asks the container again.
        return authenticationManager.getUserContainer().getCurrentUser();
    }

    @Override
    public void logout(Context context, Intent intent) {
        authenticationManager.logout(context, intent);
    }
}
