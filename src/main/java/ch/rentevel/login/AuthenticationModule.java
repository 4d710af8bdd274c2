/*
 * Binds the login layer. LoginClient and UserClient are built on the shared Retrofit, and one
 * UserContainer and one AuthenticationManager are kept per component. The platform CookieManager
 * and the Facebook LoginManager instances are handed out as they are, and AccountManager is
 * assembled from the manager, a client and the cookie manager.
 */
package ch.rentevel.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import ch.rentevel.log.GrayLogClient;

import com.facebook.login.LoginManager;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class AuthenticationModule {

    @Provides
    LoginClient providesLoginClient(Retrofit retrofit) {
        return new LoginClient(retrofit);
    }

    @Provides
    @Singleton
    UserContainer provideUserContainer(SharedPreferences sharedPreferences) {
        return new UserContainer(sharedPreferences);
    }

    @Provides
    CookieManager providesCookieManager() {
        return CookieManager.getInstance();
    }

    @Provides
    @Singleton
    AuthenticationManager provideAuthenticationManager(Context context,
                                                       LoginClient loginClient,
                                                       UserContainer userContainer,
                                                       GrayLogClient grayLogClient,
                                                       CookieManager cookieManager) {
        // The manager gets its own private preferences file, "authentication", for the last-check
        // timestamp. It is separate from the SharedPreferences given to the container.
        return new AuthenticationManager(context, loginClient, userContainer, grayLogClient, cookieManager, context.getSharedPreferences("authentication", Context.MODE_PRIVATE));
    }

    @Provides
    AccountManager providesAccountManager(LoginClient loginClient, AuthenticationManager authenticationManager) {
        // Calls providesCookieManager directly instead of taking a parameter; both paths yield
        // CookieManager.getInstance().
        return new AccountManager(authenticationManager, loginClient, providesCookieManager());
    }

    @Provides
    LoginManager providesFacebookLoginManager() {
        return LoginManager.getInstance();
    }

    @Provides
    UserClient providesUserClient(Retrofit retrofit, UserContainer userContainer) {
        return new UserClient(retrofit, userContainer);
    }

}
