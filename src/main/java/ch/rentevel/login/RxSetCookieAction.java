/*
 * Stores the signed-in user's session id as the `cinergy_s` cookie for the application's hostname
 * in the shared WebView `CookieManager`. On API 21 and later it then flushes the cookie to
 * storage.
 */
package ch.rentevel.login;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.CookieManager;

import ch.rentevel.RentevelApplication;

import io.reactivex.functions.Consumer;

public class RxSetCookieAction implements Consumer<User> {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void flush(CookieManager cookieManager) {
        // Below Lollipop, `flush()` is not available, so the cookie is only set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
    }

    @Override
    public void accept(User user) throws Exception {
        String domain = RentevelApplication.getHostname();
        // `getSession()` must return a non-null session, otherwise `accept` throws.
        String cookie = "cinergy_s=" + user.getSession().getId();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(domain, cookie);
        flush(cookieManager);
    }

}
