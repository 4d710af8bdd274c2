/*
 * Loads an AdMob interstitial and shows it as soon as it arrives, but only for users who are
 * neither plus nor comfort users. loadInterstitial builds a new ad on each call, attaches a
 * listener and starts a plain request. The listener and the shown flag share this controller's
 * state, so at most one interstitial is ever shown per instance.
 */
package ch.rentevel.new_ad.images.interstitial;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdConfig;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

class AdMobInterstitialController implements InterstitialAdController {

    private static final String TAG = "AdMobInterstitialCtrl";

    private PublisherInterstitialAd interstitialAd;

    private final AdConfig adConfig;
    private UserContainer userContainer;
    /**
     * Stays true until the first successful load has shown an ad; later loads on this instance
     * still run but are never shown.
     */
    private boolean interstitialNotYetShown = true;

    AdMobInterstitialController(AdConfig adConfig, UserContainer userContainer) {
        this.adConfig = adConfig;
        this.userContainer = userContainer;
    }

    @Override
    public void loadInterstitial(Context context) {
        // Paying users (plus or comfort) skip the request entirely, so no ad object is created and
        // interstitialAd stays as it was.
        if (!userContainer.getCurrentUser().isPlusUser() && !userContainer.getCurrentUser().isComfortUser()) {

            interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(adConfig.getUnitIdBasedOnLanguage());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Showing from onAdLoaded means the ad appears whenever the network answers,
                    // not at a moment the caller picks.
                    if (interstitialNotYetShown) {
                        interstitialAd.show();
                        interstitialNotYetShown = false;
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });

            // Create ad request.
            PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

            // Request for ad.
            interstitialAd.loadAd(adRequestBuilder.build());

        } else {
            LogWrapper.d(TAG, "Wont load interstitial because user is no appropriate!");
        }
    }
}
