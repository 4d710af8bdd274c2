package ch.rentevel.application;

import ch.rentevel.webview.WebViewCreator;

import java.util.Map;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * Headers sent with every in-app web page: the app's user agent and API key (the same map the
     * web view pages use).
     */
    public static final Map<String, String> EXTRA_HEADERS = WebViewCreator.EXTRA_HEADERS;

    private Constants() {
    }
}
