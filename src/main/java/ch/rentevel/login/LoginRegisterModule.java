/*
 * Tells Dagger how to build the login, register and Facebook login presenters and the helpers they
 * need. Presenters are constructed directly from their dependencies. AccountManager combines the
 * authentication manager, the login client and the cookie manager, while the cookie manager and
 * the Facebook LoginManager come from their process-wide instances.
 */
package ch.rentevel.login;

import android.content.Context;
import android.webkit.CookieManager;

import ch.rentevel.common.KeyboardManager;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the login and register screens. Nothing is scoped, so every injection gets new
 * presenters.
 */
@Module
public class LoginRegisterModule {

    @Provides
    LoginMvp.Presenter provideLoginPresenter(AuthenticationManager authenticationManager,
                                             KeyboardManager keyboardManager,
                                             Context context) {
        // The presenter builds its own validator from this context's resources.
        return new LoginPresenter(authenticationManager, keyboardManager, context);
    }

    @Provides
    RegisterMvp.Presenter provideRegisterPresenter(Context context, AccountManager accountManager,
                                                   KeyboardManager keyboardManager) {
        return new RegisterPresenter(context, accountManager, keyboardManager);
    }

    /**
     * Each presenter gets its own Facebook callback manager; the host activity forwards its results
     * to it.
     */
    @Provides
    FacebookLoginMvp.Presenter provideFacebookLoginPresenter(LoginManager loginManager,
                                                             AuthenticationManager authenticationManager,
                                                             Context context) {
        // Only the callback manager is created here; the other three arguments come from the
        // graph.
        return new FacebookLoginPresenter(loginManager, authenticationManager, CallbackManager.Factory.create(), context);
    }

    @Provides
    AccountManager providesAccountManager(LoginClient loginClient,
                                          AuthenticationManager authenticationManager,
                                          CookieManager cookieManager) {
        // The constructor takes the authentication manager first, unlike the order of this
        // method's parameters.
        return new AccountManager(authenticationManager, loginClient, cookieManager);
    }

    @Provides
    CookieManager providesCookieManager() {
        // The process-wide WebView cookie manager.
        return CookieManager.getInstance();
    }

    @Provides
    LoginManager providesFacebookLoginManager() {
        // getInstance returns one shared instance, so every presenter uses the same LoginManager
        // even though nothing here is scoped.
        return LoginManager.getInstance();
    }
}
