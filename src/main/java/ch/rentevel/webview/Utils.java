package ch.rentevel.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import ch.rentevel.RentevelApplication;

public class Utils {

    public static final String HOSTNAME_DEV = "https://dev.tvservice.example";

    /**
     * Passes the current session to web pages as a "cinergy_s" cookie on the web host.
     * Only pages loaded after this call send it.
     */
    public static void prepareWebView(WebView webView) {
        String sessionId = ((RentevelApplication) webView.getContext().getApplicationContext()).getApplicationComponent()
                .getAuthenticationManager().getUserContainer().getCurrentUser().sessionId();

        CookieManager cookieManager = CookieManager.getInstance();

        String hostname = getHostname(webView.getContext());
        String cinergy = String.format("cinergy_s=%s", sessionId);

        cookieManager.setCookie(hostname, cinergy);
        cookieManager.flush();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }


    /**
     * The web host of the current environment (RentevelApplication.getHostname()).
     */
    static String getHostname(Context context) {
        return RentevelApplication.getHostname();
    }
}
