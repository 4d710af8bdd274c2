/*
 * Fire-and-forget wrapper around Client.track: it subscribes at once and only logs the outcome, so
 * callers get nothing back. The constants are action, place and type strings meant as its
 * arguments.
 */
package ch.rentevel.common.tracking;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.Locale;

public class InternalTrackingFacade {

    public static final String ACTION_CLICK = "click";
    public static final String ACTION_IMPRESSION = "impression";
    public static final String PLACE_PLAYER = "player";
    public static final String TYPE_BRANDING = "brandingday";
    private static final String TAG = InternalTrackingFacade.class.getSimpleName();

    private Client client;

    InternalTrackingFacade(Client client) {
        this.client = client;
    }

    public void track(final String action, final String place, final String type) {
        // The Disposable from subscribe is not kept, so the request cannot be cancelled and runs
        // until it succeeds or fails.
        client.track(action, place, type).subscribe(new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogWrapper.d(TAG, String.format(Locale.getDefault(), "tracking(action: %s, place: %s, type: %s) = OK", action, place, type));
            }

            @Override
            public void onError(Throwable e) {
                LogWrapper.e(TAG, String.format(Locale.getDefault(), "tracking(action: %s, place: %s, type: %s) = FAIL", action, place, type));
                e.printStackTrace();
            }
        });
    }
}
