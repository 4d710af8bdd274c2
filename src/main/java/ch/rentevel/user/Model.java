/*
 * Implements the user screen's model by handing each call to an injected collaborator. Analytics
 * calls go to the tracker, the alert count goes to the alerts client, and the current user and
 * logout go to the authentication manager. The tablet check goes to DeviceUtil. Model keeps no
 * state beyond these references.
 */
package ch.rentevel.user;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;
import ch.rentevel.utilities.DeviceUtil;

import io.reactivex.Observable;

class Model implements Mvp.Model {

    private AuthenticationManager authenticationManager;
    private AnalyticsTracker analyticsTracker;
    private UserAlertsClient userAlertsClient;
    private LanguageManager languageManager;

    Model(UserAlertsClient userAlertsClient,
          AnalyticsTracker analyticsTracker,
          AuthenticationManager authenticationManager,
          LanguageManager languageManager) {
        this.analyticsTracker = analyticsTracker;
        this.authenticationManager = authenticationManager;
        this.userAlertsClient = userAlertsClient;
        this.languageManager = languageManager;
    }

    @Override
    public void trackScreen(int screen) {
        analyticsTracker.trackScreen(screen);
    }

    @Override
    public void trackEvent(int category, int event) {
        analyticsTracker.trackEvent(category, event);
    }

    @Override
    public Observable<Integer> fetchAlertsCount() {
        // The count is requested for whoever is signed in at call time, in the language currently
        // selected; the client's result is turned into an Observable for the presenter.
        return userAlertsClient.fetchCount(
                getUser(),
                languageManager.getSelectedLanguage()).toObservable();
    }

    @Override
    public boolean isTablet() {
        return DeviceUtil.isTabletDevice();
    }

    /**
     * Fully qualified because this package has its own User type; the user is looked up on every
     * call, so it reflects the latest login state.
     */
    @Override
    public ch.rentevel.login.User getUser() {
        return authenticationManager.getUserContainer().getCurrentUser();
    }

    @Override
    public void logout(Context applicationContext, Intent finishIntent) {
        authenticationManager.logout(applicationContext, finishIntent);
    }
}
