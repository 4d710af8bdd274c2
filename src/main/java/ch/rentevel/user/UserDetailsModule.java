/*
 * Supplies the user screens' objects to the component: the presenter wraps a new UserModel built
 * from the login and alerts clients, tracker, authentication and language managers and a context,
 * and both HTTP clients are built from the shared Retrofit instance. Each @Provides method here
 * constructs a new object on every call.
 */
package ch.rentevel.user;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.LoginClient;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
class UserDetailsModule {

    @Provides
    UserMvp.Presenter providePresenter(LoginClient loginClient, UserAlertsClient userAlertsClient, AnalyticsTracker analyticsTracker, AuthenticationManager authenticationManager, LanguageManager languageManager, Context context) {
        return new UserPresenter(new UserModel(loginClient, userAlertsClient, analyticsTracker, authenticationManager, languageManager, context));
    }

    @Provides
    UserClient provideUserClient(Retrofit retrofit) {
        return new UserClient(retrofit);
    }

    @Provides
    UserAlertsClient providesUserAlertsClient(Retrofit retrofit) {
        return new UserAlertsClient(retrofit);
    }

    /**
     * The name UserDetailsModule_ProvidesUserClientFactory calls. It is not a second @Provides
     * binding, because providesUserAlertsClient already binds UserAlertsClient.
     */
    UserAlertsClient providesUserClient(Retrofit retrofit) {
        return new UserAlertsClient(retrofit);
    }
}
