/*
 * Forwards ad request, impression and click events from AdViewWrapper to the
 * InternalTrackingFacade, pairing each action name with fixed place and type constants.
 */
package ch.rentevel.new_ad.images;

import ch.rentevel.common.tracking.InternalTrackingFacade;

public class InternalTracker {

    private static final String TAG = "InternalTracker";
    private static final String TYPE = "ROS";
    private static final String PLACE = "banner";

    private static final String ACTION_IMPRESSION = "impression";
    private static final String ACTION_REQUEST = "request";
    private static final String ACTION_CLICK = "click";
    private static final String TYPE_WHITEBOARD = "whiteboard";
    private static final String TYPE_BANNER = "banner";

    private final InternalTrackingFacade internalTrackingFacade;

    public InternalTracker(InternalTrackingFacade internalTrackingFacade) {
        this.internalTrackingFacade = internalTrackingFacade;
    }

    private void track(String action, String type) {
        // Only the action varies between calls; the facade receives action, place and type in that
        // order.
        internalTrackingFacade.track(action, PLACE, TYPE);
    }

    /**
     * Package-private, reached from AdViewWrapper in the same package.
     */
    void trackImpression(String type) {
        track(ACTION_IMPRESSION, type);
    }

    void trackRequest(String type) {
        track(ACTION_REQUEST, type);
    }

    void trackClick(String type) {
        track(ACTION_CLICK, type);
    }

}
