/*
 * Backs the alert detail screen. It loads the current user's alerts in the selected language and
 * passes a viewed alert to the client as read for non-anonymous users. It also sends analytics
 * events for opening an alert and following its link. Unlike the list model, fetchAlerts sets no
 * subscribeOn scheduler, so the request runs on whatever thread subscribes.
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

public class Model implements Mvp.Model {

	private static final String TAG = "UserDetailsModel";

	private UserAlertsClient client;
	private UserContainer userContainer;
	private LanguageManager languageManager;
	private AnalyticsTracker analyticsTracker;

	public Model(UserAlertsClient client, UserContainer userContainer, LanguageManager languageManager, AnalyticsTracker analyticsTracker) {
		this.client = client;
		this.userContainer = userContainer;
		this.languageManager = languageManager;
		this.analyticsTracker = analyticsTracker;
	}

	@Override
	public void markAsRead(Alert alert) {
		// Logged before the anonymous check, so the line appears even when nothing is sent to the
		// client.
		LogWrapper.d(TAG, String.format(Locale.getDefault(), "Alert %s read", alert.getId()));
		User user = userContainer.getCurrentUser();
		// Anonymous users are skipped, so only a non-anonymous user's read state is passed to the
		// client.
		if (!user.isAnonymous())
			client.markAsRead(user, alert);
	}

	@Override
	public Observable<List<Alert>> fetchAlerts() {
		User user = userContainer.getCurrentUser();
		String language = languageManager.getSelectedLanguage();
		return client.fetchAlerts(user, language).toObservable();
	}

	@Override
	public void trackAlertView(Alert alert) {
		// Both events share the alerts category; the action string separates a detail open from a
		// link open, and the label is the alert's title here and its link below.
		analyticsTracker.trackEvent(
				R.string.ga_user_alerts_category,
				R.string.ga_user_alerts_action_detail_open,
				alert.getData().getTitle()
		);
	}

	@Override
	public void trackLinkClick(Alert alert) {
		analyticsTracker.trackEvent(
				R.string.ga_user_alerts_category,
				R.string.ga_user_alerts_action_link_open,
				alert.getData().getLink()
		);
	}

}
