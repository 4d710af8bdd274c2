/*
 * Drives the loading ad: a timer stream reports percent progress over the given seconds, and the
 * model picks the ad URL by environment and decides which links leave the WebView. The counter is
 * a field, so a resubscribed stream continues from where it stopped.
 */
package ch.rentevel.player.loadingAd;

import android.net.Uri;

import ch.rentevel.RentevelApplication;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class Model implements Mvp.Model {

    private final static String TAG = "LoadingAdModel";
    private static final long STEPS = 5;
    private static final String AD_URL_PRODUCTION = "https://www.rentevel.ch/loading";
    private static final String AD_URL_STAGING = "https://dev.rentevel.ch/loading";
    private static final String OPEN_IN_WEBVIEW = "rentevel.ch/loading";
    private Observable<Integer> progressStream;
    private int duration;
    private int progress = 0;

    public Model(int duration) {
        LogWrapper.d(TAG, "duration: " + duration);
        // Seconds become milliseconds split into five intervals: for duration 10, this.duration is
        // 10000 and each tick is 2000 ms.
        this.duration = duration * 1000;
        int intervalInMs = (int) (this.duration / STEPS);

        // Each tick emits the counter and then increments it, scaled by 100 over the five steps,
        // giving 0, 20, 40, 60, 80, 100; takeUntil completes the stream after emitting 100.
        progressStream = Observable.interval(intervalInMs, TimeUnit.MILLISECONDS)
                .map(tick -> progress++).map(ints -> (ints * 100) / (this.duration / intervalInMs))
                .takeUntil(ints -> ints >= 100);
    }

    @Override
    public Observable<Integer> getProgressStream() {
        return progressStream;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public Uri getAdUrl() {
        // Staging URL unless running in the live environment
        if (RentevelApplication.getInstance().getEnvironment().equals("live")) {
            return Uri.parse(AD_URL_PRODUCTION);
        } else {
            return Uri.parse(AD_URL_STAGING);
        }
    }

    @Override
    public boolean shouldOpenInExternalWebView(String url) {
        // A null URL gives false; only URLs lacking the OPEN_IN_WEBVIEW fragment open externally.
        return url != null && !url.contains(OPEN_IN_WEBVIEW);
    }

}
