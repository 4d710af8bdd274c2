/*
 * Reports trailer ad events through a tracking Client. Each public method forwards to track(),
 * which sends the action with fixed place and type values and logs the outcome under TAG. Callers
 * get no result back.
 */
package ch.rentevel.trailers;

import ch.rentevel.common.rx.RxLogBooleanAction;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.tracking.Client;

public class InternalTracker {

    private final static String TAG = "InternalTracker";

    /**
     * Place and type are the same for every event this class sends; only the action varies.
     */
    private static final String PLACE = "trailer";
    private static final String ACTION_REQUEST = "request";
    private static final String ACTION_IMPRESSION = "impression";
    private static final String ACTION_CLICK = "click";
    private static final String TYPE = "preroll";

    private final Client client;

    public InternalTracker(Client client) {
        this.client = client;
    }

    public void trackRequest(TrailerPlayableItem selectedItem) {
        track(ACTION_REQUEST, selectedItem);
    }

    public void trackImpression(TrailerPlayableItem selectedItem) {
        track(ACTION_IMPRESSION, selectedItem);
    }

    /**
     * Subscribing starts the request. RxLogBooleanAction logs a result with the action, and
     * RxLogExceptionAction logs an error, so failures are logged and not thrown to the caller.
     */
    private void track(String action, TrailerPlayableItem item) {
        client
                .track(action, PLACE, TYPE)
                .subscribe(new RxLogBooleanAction(TAG, action), new RxLogExceptionAction(TAG, action));
    }
}
