/*
 * A WebView that logs every load request and the user agent, then compares the requested URL with
 * fixed shop, payment and profile path fragments and reports one analytics event per matching
 * fragment. Only then does it hand the URL to the platform loader. The tracker is held in a field
 * that starts null and is filled through setAnalyticsTracker. It has to be set before any URL that
 * matches a fragment is loaded, because the event is sent through that field.
 */
package ch.rentevel.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import ch.rentevel.R;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Map;

public class CustomWebView extends WebView {

    private static final String TAG = CustomWebView.class.getSimpleName();
    /**
     * Null until setAnalyticsTracker is called. It is read only when a URL matches one of the
     * tracked fragments.
     */
    private AnalyticsTracker analyticsTracker;

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url) {
        LogWrapper.d(TAG, "CustomWebView.loadUrl: " + url);
        LogWrapper.d(TAG, "User agent: " + this.getSettings().getUserAgentString());

        // Tracking happens when the load is requested, before super.loadUrl, not when the page
        // finishes. Navigations that the page starts by itself do not pass through loadUrl, so
        // they are not seen here.
        handelWebViewTracking(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        LogWrapper.d(TAG, "CustomWebView.loadUrl: " + url);
        LogWrapper.d(TAG, "User agent: " + this.getSettings().getUserAgentString());

        // Same order as the single-argument overload, so both entry points track identically. The
        // headers are passed on unchanged.
        handelWebViewTracking(url);
        super.loadUrl(url,additionalHttpHeaders);
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    public void setAnalyticsTracker(AnalyticsTracker tracker) {
        this.analyticsTracker = tracker;
    }

    /**
     * Every check is a separate if, so one URL can fire several events. For example,
     * "/shop/payment/easypay?error=auth" matches both "/shop/payment/easypay" (level 2.4) and
     * "/shop/payment/easypay?error=auth" (level 3.4 cancel), giving two events. The url must not
     * be null, since contains is called on it directly.
     */
    private void handelWebViewTracking(String url) {
        if (url.contains("/shop/addx/max")) {
            trackShopCategoryAction(R.string.ga_shop_action_level_1_max);
        }
        if (url.contains("/shop/addx/comfort")) {
            trackShopCategoryAction(R.string.ga_shop_action_level_1_comfort);
        }
        if (url.contains("/shop/addx/plus")) {
            trackShopCategoryAction(R.string.ga_shop_action_level_1_plus);
        }

        // The first half matches the bare payment page, such as "/shop/payment?x", but not its
        // sub-paths. "/shop/payment/forward/saferpay?pay=1" fails both halves, because it contains
        // "/shop/payment/" and not "/shop/payment/saferpay". So it fires only the success event
        // below.
        if ((url.contains("/shop/payment") && !url.contains("/shop/payment/")) || url.contains("/shop/payment/saferpay")) {
            trackShopCategoryAction(R.string.ga_shop_action_level_2_1);
        }
        if (url.contains("/shop/payment/forward/saferpay?pay=1")) {
            trackShopCategoryAction(R.string.ga_shop_action_level_3_1_success);
        }
        if (url.contains("/shop/payment/forward/saferpay?pay=0")) {
            trackShopCategoryAction(R.string.ga_shop_action_level_3_1_fail);
        }

        if (url.contains("/shop/payment/paymentorder")){
            trackShopCategoryAction(R.string.ga_shop_action_level_2_2);
        }

        if (url.contains("/shop/payment/postfinance")){
            trackShopCategoryAction(R.string.ga_shop_action_level_2_3);
        }
        if (url.contains("/shop/payment/forward/postfinance?pay=1")){
            trackShopCategoryAction(R.string.ga_shop_action_level_3_3_success);
        }
        if (url.contains("/shop/payment/forward/postfinance?pay=0")){
            trackShopCategoryAction(R.string.ga_shop_action_level_3_3_fail);
        }

        if (url.contains("/shop/payment/easypay")){
            trackShopCategoryAction(R.string.ga_shop_action_level_2_4);
        }
        if (url.contains("/shop/payment/forward/easypay?pay=1")){
            trackShopCategoryAction(R.string.ga_shop_action_level_3_4_success);
        }
        if (url.contains("/shop/payment/forward/easypay?pay=0")){
            trackShopCategoryAction(R.string.ga_shop_action_level_3_4_fail);
        }
        if (url.contains("/shop/payment/easypay?error=auth")){
            trackShopCategoryAction(R.string.ga_shop_action_level_3_4_cancel);
        }

        if (url.contains("/cockpit/profile")){
            trackShopCategoryAction(R.string.ga_shop_action_replay_enabled);
        }


    }

    /**
     * Every event goes under the same shop category resource id, including the profile one. Only
     * the action id varies.
     */
    private void trackShopCategoryAction(int action) {
        analyticsTracker.trackEvent(R.string.ga_shop_category, action);
    }
}
