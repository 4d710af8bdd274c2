package ch.rentevel.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import ch.rentevel.RentevelApplication;

public class Utils {

    private static final String HOSTNAME_LIVE = "https://www.tvservice.example";
    private static final String HOSTNAME_DEV = "https://dev.tvservice.example";

    /**
     * Passes the current session to web pages as a "cinergy_s" cookie on the live or dev host.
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
     * The application context must be a RentevelApplication, or the cast throws ClassCastException.
     */
    static String getHostname(Context context) {
        if (((RentevelApplication) context.getApplicationContext()).isLive()) {
            return HOSTNAME_LIVE;
        }
        return HOSTNAME_DEV;
    }
}
