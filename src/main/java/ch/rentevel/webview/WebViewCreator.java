/*
 * Builds and drives one in-app web page screen. The constructor inflates a layout. createWebView
 * wires a chrome client and a navigation client onto the web view, which getWebView looks up and
 * configures lazily. loadUrlFromIntent reads the page type from the activity's intent, turns it
 * into a URL through SITES_TO_LOAD and loads it with EXTRA_HEADERS. Navigation passes through a
 * WebViewInterceptor, which turns shop thank-you, station and broadcast links into native
 * activities; every other link is reloaded in the same view with the extra headers. The client
 * callbacks toggle the progress bar, the no-connection image and the web view's visibility as
 * pages start, progress and fail.
 */
package ch.rentevel.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.shop.ProductFinishPageActivity;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewCreator {

    /**
     * Page-type ids are stored under INTENT_CONTENT_ID and used as SITES_TO_LOAD keys. The values
     * are not contiguous, so a new type needs both a constant and a map entry.
     */
    public static final int TIPS_WEB_VIEW = 0;

    public static final int CHANNELS_ORDER_WEB_VIEW = 3;

    public static final int NOTIFICATION_WEB_VIEW = 4;

    public static final int VOUCHER_WEB_VIEW = 5;

    public static final int TERMS_AND_AGREEMENT_WEB_VIEW = 6;

    public static final int PRIVACY_URL_WEB_VIEW = 7;

    public static final int SHOP_COMFORT_WEB_VIEW = 10;

    public static final int SHOP_PLUS_WEB_VIEW = 11;

    public static final int SHOP_MAX_WEB_VIEW = 12;

    /**
     * Intent extra key that carries one of the page-type ids above; loadUrlFromIntent removes it
     * once the page is loaded.
     */
    public static final String INTENT_CONTENT_ID = "content_id";

    private static final String TAG = WebViewCreator.class.getSimpleName();

    /**
     * Headers attached to every loadUrl issued here, both the initial page and each intercepted
     * navigation. They are built once in the static block below and wrapped read-only, so callers
     * cannot alter them.
     */
    public static final Map<String, String> EXTRA_HEADERS;

    static {
        Map<String, String> extraHeaders = new HashMap<>();
        // Resolved before the map is filled so the user-agent header ends with a slash and the
        // extracted version, e.g. "/12.5.1".
        String appVersionName = extractVersionName();
        extraHeaders.put("android-user-agent", "Rentevel/" + appVersionName);
        extraHeaders.put("X-Rentevel-ApiKey", "YOUR_API_KEY");
        EXTRA_HEADERS = Collections.unmodifiableMap(extraHeaders);
    }

    private final Activity activity;
    private View webContainer;
    private CustomWebView webView;
    private WebViewInterceptor webViewInterceptor;
    /**
     * Holds the query string of the first player URL navigated to; once it is non-null it is not
     * replaced.
     */
    private String ecgSuffix;
    private AnalyticsTracker tracker;
    private WebViewClient webViewClient;

    /**
     * Path templates keyed by page type, appended to the host name. Two types share the sender
     * path, and the voucher path has no {lang} segment.
     */
    private static final SparseArray<String> SITES_TO_LOAD;

    static {
        SparseArray<String> sitesToLoad = new SparseArray<>();
        sitesToLoad.put(TIPS_WEB_VIEW, "/{lang}/programm/tipps");
        sitesToLoad.put(SHOP_COMFORT_WEB_VIEW, "/{lang}/shop/addx/comfort");
        sitesToLoad.put(SHOP_PLUS_WEB_VIEW, "/{lang}/shop/addx/plus");
        sitesToLoad.put(SHOP_MAX_WEB_VIEW, "/{lang}/shop/addx/max");
        sitesToLoad.put(CHANNELS_ORDER_WEB_VIEW, "/{lang}/sender");
        sitesToLoad.put(NOTIFICATION_WEB_VIEW, "/{lang}/sender");
        sitesToLoad.put(VOUCHER_WEB_VIEW, "/voucher/code?identifier=QU5EUk9JRENPTUZPUlQ%3D&utm_source=inHouse&utm_medium=AndroidMobile&utm_campaign=Shop");
        sitesToLoad.put(TERMS_AND_AGREEMENT_WEB_VIEW, "/{lang}/mobile/agb");
        sitesToLoad.put(PRIVACY_URL_WEB_VIEW, "/{lang}/mobile/privacy");
        SITES_TO_LOAD = sitesToLoad;
    }

    /**
     * Pulls the first run of three number groups from the fixed version string, so "12.5.1" yields
     * "12.5.1". The dots in the pattern are unescaped and match any character. Only a string with
     * no such run falls back to "6.0.0".
     */
    private static String extractVersionName() {
        final String appVersionName = "12.5.1";
        Matcher matcher = Pattern.compile("(\\d+.\\d+.\\d+)").matcher(appVersionName);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "6.0.0";
    }

    /**
     * Inflates the layout with no parent, so the caller attaches the returned container itself.
     * The layout must contain the web_view, progressContainer and no_connection ids. The web view
     * is not looked up here but on the first getWebView call.
     */
    WebViewCreator(Activity thisActivity, int layoutId, AnalyticsTracker tracker, WebViewInterceptor webViewInterceptor) {
        activity = thisActivity;
        webContainer = activity.getLayoutInflater().inflate(layoutId, null);
        this.webViewInterceptor = webViewInterceptor;
        this.tracker = tracker;
    }

    View getWebContainer() {
        return webContainer;
    }

    /**
     * The client createWebView gives its web view, for the web view of a page's own layout.
     */
    WebViewClient getWebViewClient() {
        // Null until createWebView has run.
        return webViewClient;
    }

    /**
     * Must run before a page is loaded. It triggers the one-time web view setup through getWebView
     * and clears stored form data. It then installs a fresh chrome client and a navigation client;
     * both capture the progress bar, and the navigation client also captures the no-connection
     * image. Calling it again replaces both clients.
     */
    void createWebView() {
        WebView webView = getWebView();
        webView.clearFormData();
        final View progressBar = webContainer.findViewById(R.id.progressContainer);
        final ImageView no_connection = (ImageView) webContainer.findViewById(R.id.no_connection);

        WebChromeClient webChromeClient = createWebChromeClient(progressBar);
        webView.setWebChromeClient(webChromeClient);

        // Kept in the field as well as set on the view, so getWebViewClient hands out this same
        // client.
        webViewClient = createWebViewClient(getWebView(), progressBar, no_connection);
        webView.setWebViewClient(webViewClient);
    }

    private WebViewClient createWebViewClient(final WebView webView, final View progressBar, final ImageView no_connection) {
        return new WebViewClient() {

            // Checks run in a fixed order and the first match wins: thank-you page, station link,
            // broadcast action, then the app-detail scheme. The thank-you match opens the finish
            // page and closes this activity. Anything else is reloaded here with EXTRA_HEADERS.
            // Every branch returns true, so the web view never navigates on its own, and each page
            // request carries the headers.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                LogWrapper.d(TAG, "WebViewCreator.shouldOverrideUrlLoading: " + url);

                if (webViewInterceptor.interceptNativeThankYouPage(url)) {
                    final Intent thankYouIntent = new Intent(activity, ProductFinishPageActivity.class);
                    activity.startActivity(thankYouIntent);
                    activity.finish();
                    return true;
                }

                // Only the first player URL's query is kept. Non-player URLs return null and leave
                // the field open; once it is set, later navigations skip the lookup.
                if (ecgSuffix == null) {
                    ecgSuffix = webViewInterceptor.interceptEndGetEpgSuffix(url);
                }

                final long channelId = webViewInterceptor.interceptStationAction(url);
                // Zero means the interceptor found no id. For example, "/tv-guide/channels/7"
                // gives 7 and opens the guide for station 7.
                if (channelId > 0) {
                    final Intent epgIntent = new Intent(activity, TvGuideByStationActivity.class);
                    epgIntent.putExtra(TvGuideByStationActivity.STATION_ID, channelId);
                    activity.startActivity(epgIntent);
                    return true;
                }

                final long broadcastId = webViewInterceptor.interceptBroadcastDetailsAction(url);
                if (broadcastId > 0) {
                    final Intent sIntent = BroadcastDetailsActivity.createRegularIntent(activity, broadcastId);
                    activity.startActivity(sIntent);
                    return true;
                }

                // Reached only when the broadcast id above was zero or less, e.g. a detail link
                // ending in 0, since the action check matches the same scheme. Here the id is
                // parsed again and opened whatever its value.
                if (url.contains("rentevel-app-detail://")) {
                    final long intentBroadcastId = webViewInterceptor.interceptBroadcastDetailsId(url);
                    final Intent sIntent = BroadcastDetailsActivity.createRegularIntent(activity, intentBroadcastId);
                    activity.startActivity(sIntent);
                    return true;
                }

                // Loading explicitly, instead of returning false, is what attaches the extra
                // headers to in-page navigation.
                view.loadUrl(url, EXTRA_HEADERS);
                return true;
            }

            // Each new page resets the screen to loading: spinner shown, error image hidden, and
            // the web view made visible again after an earlier connection failure.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                no_connection.setVisibility(View.GONE);
                getWebView().setVisibility(View.VISIBLE);
            }

            // Does not call super and does not touch the progress bar; hiding the bar is left to
            // the chrome client's progress callback.
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.requestLayout();
                view.requestLayout();
            }

            // -2 is WebViewClient.ERROR_HOST_LOOKUP. Only that code swaps the page for the
            // no-connection image, which stays until the next onPageStarted; other errors are only
            // logged.
            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogWrapper.e(TAG, "Error while loading url: " + failingUrl + ", errorcode: " + errorCode + ", description: " + description);
                if (errorCode == -2) {
                    no_connection.setVisibility(View.VISIBLE);
                    getWebView().setVisibility(View.INVISIBLE);
                }
            }

            // Newer-API variant that forwards only main-frame failures to the overload above, so a
            // failing image or script does not blank the page.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            // When a form page is reloaded, the POST data is always resent without asking the
            // user.
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                resend.sendToTarget();
            }

            // Logs the error by name, cancels the load and closes the hosting activity.
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler sslErrorHandler, final SslError sslError) {
                LogWrapper.e(TAG, "Err: WebViewCreator.onReceivedSslError: " + getSslErrName(sslError.getPrimaryError()));
                super.onReceivedSslError(view, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
                activity.finish();
            }

        };
    }

    /**
     * Hides the progress bar once loading passes 90 percent, that is from 91 up; onPageStarted
     * shows it again for the next page.
     */
    private WebChromeClient createWebChromeClient(final View progressBar) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress > 90) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            // Grants location to any requesting origin. The third argument, false, means the grant
            // is not remembered.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }

            // Returning true marks the message as handled, so it goes only to the app's debug log.
            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                LogWrapper.d(TAG, "WebViewCreator.onConsoleMessage: " + consoleMessage.message() + " (Line: " + consoleMessage.lineNumber() + ")");
                return true;
            }
        };
    }

    /**
     * The first call looks up the CustomWebView in the inflated container, gives it the tracker
     * and applies both the shared and the local settings. Later calls return the cached instance.
     * The cast fails unless the view with id web_view is of that type.
     */
    WebView getWebView() {
        if (webView == null) {
            webView = (CustomWebView) webContainer.findViewById(R.id.web_view);
            webView.setAnalyticsTracker(tracker);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            Utils.prepareWebView(webView);
            setupWebView(webView);
        }

        return webView;
    }

    /**
     * Enables JavaScript, DOM storage, the database, the app cache and geolocation, with the
     * geolocation database under the app's files directory. File and content URLs can be loaded,
     * but scripts in file URLs get no access to other files or origins. Form data is not saved.
     */
    private void setupWebView(final CustomWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationDatabasePath(activity.getFilesDir().getPath());
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(false);

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
    }

    /**
     * Returns the page type loaded, or -1 when there is no intent or no content_id extra. Example:
     * extra 11 builds the host plus "/{lang}/shop/addx/plus", passes it to
     * LanguageManager.getUrlForLanguage and loads the result with EXTRA_HEADERS.
     */
    int loadUrlFromIntent() {
        final Intent currentIntent = activity.getIntent();
        if (currentIntent == null) {
            return -1;
        }
        if (!currentIntent.hasExtra(INTENT_CONTENT_ID)) {
            return -1;
        }
        // Since hasExtra passed, the TIPS default is used only when the stored value is not an
        // int.
        final int pageType = currentIntent.getIntExtra(INTENT_CONTENT_ID, TIPS_WEB_VIEW);

        final String toLoad = SITES_TO_LOAD.get(pageType);
        final String fullUrl = Utils.getHostname(activity.getApplicationContext()) + toLoad;
        final String localisedUrl = LanguageManager.getUrlForLanguage(fullUrl);
        LogWrapper.d(TAG, "WebViewCreator.loadUrlFromIntent: " + localisedUrl);

        getWebView().loadUrl(localisedUrl, EXTRA_HEADERS);

        // Removing the extra makes later calls on the same intent return -1, so the page is loaded
        // once per intent.
        currentIntent.removeExtra(INTENT_CONTENT_ID);
        return pageType;
    }


    /**
     * Maps SslError primary-error codes to their constant names for the log line; unlisted codes
     * give UNKNOWN_ERROR.
     */
    private static String getSslErrName(final int errorId) {
        switch (errorId) {
            case SslError.SSL_DATE_INVALID:
                return "SSL_DATE_INVALID";
            case SslError.SSL_EXPIRED:
                return "SSL_EXPIRED";
            case SslError.SSL_IDMISMATCH:
                return "SSL_IDMISMATCH";
            case SslError.SSL_INVALID:
                return "SSL_INVALID";
            case SslError.SSL_MAX_ERROR:
                return "SSL_MAX_ERROR";
            case SslError.SSL_NOTYETVALID:
                return "SSL_NOTYETVALID";
            case SslError.SSL_UNTRUSTED:
                return "SSL_UNTRUSTED";
            default:
                return "UNKNOWN_ERROR";
        }
    }

}
