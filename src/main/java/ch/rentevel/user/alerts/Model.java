/*
 * Supplies the alerts list with the current user's alerts in the selected language through
 * UserAlertsClient, and reports whether the device counts as a tablet.
 */
package ch.rentevel.user.alerts;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.utilities.DeviceUtil;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Model implements Mvp.Model {

	private UserAlertsClient client;
	private UserContainer userContainer;
	private LanguageManager languageManager;

	public Model(UserAlertsClient client, UserContainer userContainer, LanguageManager languageManager) {
		this.client = client;
		this.userContainer = userContainer;
		this.languageManager = languageManager;
	}

	@Override
	public Single<List<Alert>> fetchAlerts() {
		// User and language are read when fetchAlerts() is called, not at subscription;
		// subscribeOn(io) moves the request off the subscribing thread.
		return client.fetchAlerts(getUser(), getLanguage()).subscribeOn(Schedulers.io()).toSingle();
	}

	private User getUser() {
		return userContainer.getCurrentUser();
	}

	private String getLanguage() {
		return languageManager.getSelectedLanguage();
	}

	@Override
	public boolean isTablet() {
		return DeviceUtil.isTabletDevice();
	}
}
