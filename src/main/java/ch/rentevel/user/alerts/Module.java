/*
 * Provider methods for the alert list: a UserAlertsClient built on the shared Retrofit instance,
 * and a presenter wrapping a new UserAlertsModel that combines the client with user, language and
 * context objects.
 */
package ch.rentevel.user.alerts;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class Module {

    @Provides
    UserAlertsClient providesUserClient(Retrofit retrofit) {
        return new UserAlertsClient(retrofit);
    }

    @Provides
    public UserAlertsMvp.Presenter providesPresenter(UserAlertsClient userClient, UserContainer userContainer, LanguageManager languageManager, Context context) {
        return new UserAlertsPresenter(new UserAlertsModel(userClient, userContainer, languageManager, context));
    }

}
