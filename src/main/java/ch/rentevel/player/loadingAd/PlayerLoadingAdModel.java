/*
 * Supplies the loading ad's timing and address. It provides a progress stream that rises to 100
 * over the configured duration in five steps, the ad URL for the current environment, and the rule
 * for which links leave the ad view. The tick counter is shared between the stream and getProgress
 * and is never reset. A resubscribed stream therefore continues from the count already reached.
 */
package ch.rentevel.player.loadingAd;

import android.net.Uri;

import ch.rentevel.RentevelApplication;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class PlayerLoadingAdModel implements PlayerLoadingAdMvp.Model {

    private static final String TAG = "LoadingAdModel";
    private static final long STEPS = 5; //amount of steps until the progress is 100%
    private static final String AD_URL_PRODUCTION = "https://www.tvportal.example/loading";
    private static final String AD_URL_STAGING = "https://dev.tvportal.example/loading";
    private static final String OPEN_IN_WEBVIEW = "tvportal.example/loading";
    private Observable<Integer> progressStream;
    private int duration;
    private int progress = 0;

    public PlayerLoadingAdModel(int duration) {
        LogWrapper.d(TAG, "duration: " + duration);
        this.duration = duration * 1000;
        // Example: a duration of 10 s gives 10,000 ms and an interval of 2,000 ms. The divisor
        // below is then 5, so the emitted values run 0, 20, 40, 60, 80, 100.
        final int interval = (int) (this.duration / STEPS);
        // Observable.interval emits on RxJava's computation scheduler by default. takeUntil passes
        // the first value of at least 100 and then completes the stream.
        progressStream = Observable.interval(interval, TimeUnit.MILLISECONDS)
                .map(aLong -> progress++)  // for every tick increase artificial progress by 1
                .map(integer -> (integer * 100) / (this.duration / interval)).takeUntil(integer -> integer >= 100);
    }

    @Override
    public Observable<Integer> getProgressStream() {
        return progressStream;
    }

    @Override
    public int getProgress() {
        // Returns the raw tick count, not the percentage; after three ticks it is 3.
        return progress;
    }

    @Override
    public Uri getAdUrl() {
        String adUrl = AD_URL_PRODUCTION;
        // Any environment other than "live" gets the staging address. getEnvironment must not
        // return null, since equals is called on it.
        if(!RentevelApplication.getInstance().getEnvironment().equals("live")){
            adUrl = AD_URL_STAGING;
        }
        return Uri.parse(adUrl);
    }

    @Override
    public boolean shouldOpenInExternalWebView(String url) {
        // A null URL stays in the WebView. Any URL not containing OPEN_IN_WEBVIEW is opened
        // externally.
        return url != null && !url.contains(OPEN_IN_WEBVIEW);
    }

}
