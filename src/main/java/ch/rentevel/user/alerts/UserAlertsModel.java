/*
 * Supplies the alert list for the current user and language by reading both at call time from the
 * user container and the language manager, so a user or language change takes effect on the next
 * fetch. It also reports whether the device is a tablet, which decides how alert details are
 * opened.
 */
package ch.rentevel.user.alerts;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.utilities.DeviceUtil;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserAlertsModel implements UserAlertsMvp.Model {

    private UserAlertsClient client;
    private UserContainer userContainer;
    private LanguageManager languageManager;
    private Context context;

    public UserAlertsModel(UserAlertsClient client, UserContainer userContainer, LanguageManager languageManager,
            Context context) {
        this.client = client;
        this.userContainer = userContainer;
        this.languageManager = languageManager;
        this.context = context;
    }

    @Override
    public Single<List<Alert>> fetchAlerts() {
        // toSingle turns the client's empty Maybe, which happens when the response had no data,
        // into a NoSuchElementException error, and the presenter's error consumer then logs it.
        return client.fetchAlerts(getUser(), getLanguage())
                     .subscribeOn(Schedulers.io())
                     .toSingle();
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    private String getLanguage() {
        return languageManager.getSelectedLanguage();
    }

    @Override
    public boolean isTablet() {
        return DeviceUtil.isTablet(context);
    }
}
