/*
 * Backs the alert details screen by fetching the current user's alerts in the selected language,
 * marking a viewed alert as read through the alerts client, and reporting view and link events to
 * the analytics tracker. Every call reads the current user from the user container at call time,
 * so a change of user takes effect on the next call without rebuilding the model.
 */
package ch.rentevel.user.alerts.details;

import ch.rentevel.R;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.Alert;
import ch.rentevel.user.alerts.UserAlertsClient;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

public class UserAlertsDetailsModel implements UserAlertsDetailsMvp.Model {
    private static final String TAG = "UserDetailsModel";

    private UserAlertsClient client;
    private UserContainer userContainer;
    private LanguageManager languageManager;
    private AnalyticsTracker analyticsTracker;

    public UserAlertsDetailsModel(UserAlertsClient client, UserContainer userContainer, LanguageManager languageManager, AnalyticsTracker analyticsTracker) {
        this.client = client;
        this.userContainer = userContainer;
        this.languageManager = languageManager;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public void markAsRead(Alert alert) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "Alert %s read", alert.getId()));
        User user = userContainer.getCurrentUser();
        // Anonymous users are skipped, so read state is only sent for signed-in users, while the
        // debug line above is logged in both cases.
        if (!user.isAnonymous()) {
            client.markAsRead(user, alert);
        }
    }

    @Override
    public Observable<List<Alert>> fetchAlerts() {
        // The client's result is converted to an Observable to match the Model interface, and the
        // user and language are read when this method runs, not when the stream is subscribed.
        return client.fetchAlerts(userContainer.getCurrentUser(), languageManager.getSelectedLanguage()).toObservable();
    }

    @Override
    public void trackAlertView(Alert alert) {
        // The label is the alert's title, while trackLinkClick below sends the link instead, so
        // the two events share a category and differ in action and label.
        analyticsTracker.trackEvent(R.string.ga_user_alerts_category, R.string.ga_user_alerts_action_detail_open, alert.getData().getTitle());
    }

    @Override
    public void trackLinkClick(Alert alert) {
        analyticsTracker.trackEvent(R.string.ga_user_alerts_category, R.string.ga_user_alerts_action_link_open, alert.getData().getLink());
    }
}
