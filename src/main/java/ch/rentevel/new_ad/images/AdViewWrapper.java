/*
 * Container that hosts a Google Mobile Ads PublisherAdView configured by an AdConfig. Setting the
 * config creates and shows the inner view when ads are enabled, or hides the container otherwise.
 * loadAd then swaps in a fresh inner view and requests an ad no more often than the config's
 * refresh threshold. Requests, impressions and clicks are reported to the InternalTracker, which
 * must be set before loadAd or any ad callback because it is used unguarded, and an app event
 * named "hide" collapses the container.
 */
package ch.rentevel.new_ad.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdViewWrapper extends LinearLayout {

    private static final String TAG = "AdViewWrapper";
    private static final String HIDE = "hide";

    protected AdConfig adConfig;
    protected PublisherAdView publisherAdView;

    /**
     * Milliseconds of the last request; starts at 0, so the first loadAd always passes timeToLoad.
     */
    private long lastLoadedTime;
    private InternalTracker internalTracker;

    public AdViewWrapper(Context context) {
        super(context);
    }

    public AdViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdViewWrapper(Context context, AdConfig config, InternalTracker internalTracker) {
        super(context);
        // Tracker is set before the config because setAdConfig runs init at once.
        setInternalTracker(internalTracker);
        setAdConfig(config);
    }

    public void setInternalTracker(InternalTracker internalTracker) {
        this.internalTracker = internalTracker;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
        // init reads adConfig, so it must be assigned first.
        init();
    }

    private PublisherAdView createPublisherAdView(AdConfig adConfig) {
        PublisherAdView publisherAdView = new PublisherAdView(getContext());
        publisherAdView.setAdUnitId(adConfig.getUnitIdBasedOnLanguage());
        publisherAdView.setAdSizes(adConfig.getGoogleAdSizes());

        publisherAdView.setAdListener(new AdListener());
        // The creative can send app events; only the name "hide" is acted on and the info text is
        // ignored.
        publisherAdView.setAppEventListener(new AppEventListener() {
            @Override
            public void onAppEvent(String name, String info) {
                if (HIDE.equals(name)) {
                    hide();
                }
            }
        });

        return publisherAdView;
    }

    void init() {
        if (adConfig.adEnabledByServer()) {
            publisherAdView = createPublisherAdView(adConfig);
            addView(publisherAdView);
            setVisibility(VISIBLE);

            // Deferred to the UI queue because the container reads its own layout params there,
            // which exist only once it has been added to a parent.
            post(new Runnable() {
                @Override
                public void run() {
                    setupAdPublisherLayoutParams();
                }
            });

            LogWrapper.d(TAG, "Image ad refreshing threshold: " + adConfig.getRefreshThreshold());
        } else {
            setVisibility(GONE);
        }
    }

    private void setupAdPublisherLayoutParams() {
        ViewGroup.LayoutParams publisherAdparams = publisherAdView.getLayoutParams();
        // Converts the first configured size from dp to pixels, e.g. 320x50 at density 2.0 gives
        // 640x100.
        publisherAdparams.width = Math.round(adConfig.getAdViewWidth() * getResources().getDisplayMetrics().density);
        publisherAdparams.height = Math.round(adConfig.getAdViewHeight() * getResources().getDisplayMetrics().density);
        publisherAdView.setLayoutParams(publisherAdparams);

        ViewGroup.LayoutParams containerParams = getLayoutParams();
        // Container spans the parent's width and wraps the ad's height, with the ad centred.
        containerParams.width = LayoutParams.MATCH_PARENT;
        containerParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(containerParams);

        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
    }

    private void hide() {
        // Height is zeroed as well as set to GONE; needs the container to have layout params.
        getLayoutParams().height = 0;
        setVisibility(GONE);
    }

    public void loadAd() {
        if (!adConfig.adEnabledByServer()) {
            return;
        }
        // With a 30 000 ms threshold, a call 20 s after the last request does nothing, while a
        // call at 31 s reloads.
        if (timeToLoad()) {
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

            // Every request gets a new inner view with fresh listeners; the previous one is
            // destroyed when present.
            removeView(publisherAdView);
            if (publisherAdView != null) {
                publisherAdView.destroy();
            }
            publisherAdView = createPublisherAdView(adConfig);
            addView(publisherAdView);

            // Request type joins all configured sizes, whereas impressions and clicks use the size
            // actually served.
            internalTracker.trackRequest(getType(adConfig));

            post(new Runnable() {
                @Override
                public void run() {
                    setupAdPublisherLayoutParams();
                }
            });

            publisherAdView.loadAd(builder.build());
            // Stamped when the request is sent, not when it completes, so a failed load still
            // blocks reloads until the threshold passes.
            lastLoadedTime = System.currentTimeMillis();
        }
    }


    private class AdListener extends com.google.android.gms.ads.AdListener {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            LogWrapper.d(TAG, "onAdLoaded: ");

            // After loading, the fixed pixel size gives way to WRAP_CONTENT so the view fits the
            // served creative.
            ViewGroup.LayoutParams adviewParams = publisherAdView.getLayoutParams();
            adviewParams.height = LayoutParams.WRAP_CONTENT;
            adviewParams.width = LayoutParams.WRAP_CONTENT;
            publisherAdView.setLayoutParams(adviewParams);
            internalTracker.trackImpression(getType(publisherAdView));
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            LogWrapper.d(TAG, "onAdOpened");
            // Clicks are reported when the ad opens, not in onAdClicked.
            internalTracker.trackClick(getType(publisherAdView));
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
           LogWrapper.d(TAG, "onAdFailedToLoad: " + errorCode);
        }
    }

    private String getType(PublisherAdView adRequest) {
        // Text of the size actually loaded into the view.
        return adRequest.getAdSize().toString();
    }

    private String getType(AdConfig adConfig) {
        AdSize[] sizes = adConfig.getGoogleAdSizes();

        String type = "";
        // Sizes A and B yield "A|B"; a single size yields its own text with no separator.
        for (AdSize size : sizes) {
            type += (type.length() == 0) ? "" : "|";
            type += size.toString();
        }
        return type;
    }

    private boolean timeToLoad() {
        // Strictly greater: a call exactly at the threshold does not reload.
        return System.currentTimeMillis() - lastLoadedTime > adConfig.getRefreshThreshold();
    }
}
