/*
 * Account operations that delegate to LoginClient; create also hands each registered user on to
 * the authentication side.
 */
package ch.rentevel.login;

import android.webkit.CookieManager;

import io.reactivex.Observable;

public class AccountManager {

    private CookieManager cookieManager;
    private LoginClient loginClient;
    private AuthenticationManager authenticationManager;

    public AccountManager(AuthenticationManager authenticationManager, LoginClient loginClient, CookieManager cookieManager) {
        this.authenticationManager = authenticationManager;
        this.loginClient = loginClient;
        this.cookieManager = cookieManager;
    }

    Observable resetPassword(String emailOrPhoneNumber) {
        return loginClient.resetPassword(emailOrPhoneNumber);
    }

    public Observable<User> create(String username, String gender, String password, String email, String birthday, boolean acceptsNewsletter, boolean acceptsMarketing) {
        // For each emitted user, the doOnNext steps run in order: setSession runs before
        // RxPushLoggedInUserToTheStreamAction. Both run only when the returned Observable is
        // subscribed and emits.
        return loginClient.register(username, gender, password, email, birthday, acceptsNewsletter, acceptsMarketing)
                .doOnNext(authenticationManager::setSession)
                .doOnNext(new RxPushLoggedInUserToTheStreamAction(authenticationManager));
    }
}
