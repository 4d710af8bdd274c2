/*
 * Serves the shop presenter. It forwards tracking to AnalyticsTracker, runs each network call
 * through Client after refreshing the user via AuthenticationManager, and maps subscription roles
 * to string resources and to the current user's tier. Its three fields are injected and must be
 * set before any method runs.
 */
package ch.rentevel.shop;

import androidx.annotation.StringRes;

import ch.rentevel.R;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;
import ch.rentevel.tracking.AnalyticsTracker;

import io.reactivex.Single;

import java.util.Date;

import javax.inject.Inject;

class ShopModel implements ShopMvp.Model {

    @Inject
    protected Client client;
    @Inject
    protected AuthenticationManager authenticationManager;
    @Inject
    protected AnalyticsTracker tracker;

    @Override
    public void trackScreen(int resId) {
        tracker.trackScreen(resId);
    }

    @Override
    public void trackEvent(int category, int action) {
        tracker.trackEvent(category, action);
    }

    @Override
    public Single<UserFeature> getUserFeatures() {
        return authenticationManager
                .refreshUserData()
                .flatMap(user -> client.fetchUserFeatures(user));
    }

    @Override
    public Single<Date> setReplayDate() {
        return authenticationManager
                .refreshUserData()
                .flatMap(user -> client.postReplayStartDate(user))
                .map(ReplayStartDate::date);

    }

    @Override
    @StringRes
    public int getAboNameStringResId(SubscriptionRole role) {
        switch (role) {
            case ROLE_USER_RENTEVEL_MAX:
                return R.string.userwidget_max;
            case ROLE_USER_RENTEVEL_COMFORT:
                return R.string.userwidget_comfort;
            case ROLE_USER_RENTEVEL_PLUS:
                return R.string.userwidget_plus;
        }
        // Returns 0 for any other role, and 0 is not a valid string resource id.
        return 0;
    }

    @Override
    public boolean isValid(Subscription subscription) {
        // Checks against the locally held current user, not against data inside the subscription.
        User user = authenticationManager.getUserContainer().getCurrentUser();
        switch (subscription.role()) {
            case ROLE_USER_RENTEVEL_MAX:
                return user.isMaxUser();
            case ROLE_USER_RENTEVEL_COMFORT:
                return user.isComfortUser();
            case ROLE_USER_RENTEVEL_PLUS:
                return user.isPlusUser();
        }
        // Any role other than the three counts as invalid.
        return false;
    }
}
