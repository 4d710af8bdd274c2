package ch.rentevel.player.branding;

import ch.rentevel.R;
import ch.rentevel.application.Settings;
import ch.rentevel.rest.ApiError;
import ch.rentevel.tracking.AnalyticsTracker;

import io.reactivex.Single;

import java.util.Locale;

/**
 * Fetches the current branding and tracks its impressions and clicks (the branding's own tracking
 * pixel and an analytics event).
 */
public class BrandingFacade {

    /**
     * Error code of "there is no branding"; it is expected and not reported.
     */
    public static final int ERROR_NO_BRANDING = 50100;

    private final BrandingClient client;
    private final Settings settings;
    private final BrandingTrackingClient trackingClient;
    private final AnalyticsTracker analyticsTracker;

    public BrandingFacade(BrandingClient client, Settings settings, BrandingTrackingClient trackingClient, AnalyticsTracker analyticsTracker) {
        this.client = client;
        this.settings = settings;
        this.trackingClient = trackingClient;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Fails with an ApiError of code 50100 when there is no branding. Other failures are retried
     * as often as the settings allow for the device language.
     */
    public Single<Branding> fetchBranding() {
        String language = Locale.getDefault().getLanguage();
        int retries = Math.max(0, settings.getNumberOfBrandingRetries(language));
        return client.fetchBranding(language)
                .map(response -> {
                    if (response.getData() == null) {
                        throw new ApiError(ERROR_NO_BRANDING, "no branding");
                    }
                    return response.getData();
                })
                // The error body can be read once, so the HTTP error becomes its ApiError here,
                // before the retry check and the caller both ask for the code.
                .onErrorResumeNext(throwable -> Single.error(ApiError.fromThrowable(throwable)))
                .retry(retries, throwable -> ApiError.fromThrowable(throwable).getErrorCode() != ERROR_NO_BRANDING);
    }

    /**
     * @param fullscreen true when the large image is shown (landscape or tablet)
     */
    public void trackImpression(Branding branding, boolean fullscreen) {
        if (branding == null) {
            return;
        }
        trackingClient.track(fullscreen ? branding.getTrackingUrl() : branding.getSmallTrackingUrl());
        analyticsTracker.trackEvent(R.string.ga_branding_category, R.string.ga_branding_action_impression,
                fullscreen ? "large" : "small");
    }

    public void trackClick(Branding branding, boolean fullscreen) {
        if (branding == null) {
            return;
        }
        analyticsTracker.trackEvent(R.string.ga_branding_category, R.string.ga_branding_action_click,
                fullscreen ? "large" : "small");
    }
}
