/*
 * Contract for starting an interstitial ad load with a caller-supplied context.
 */
package ch.rentevel.new_ad.images.interstitial;

import android.content.Context;

public interface InterstitialAdController {

    void loadInterstitial(Context context);
}
