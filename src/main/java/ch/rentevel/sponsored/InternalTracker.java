/*
 * Forwards sponsored-content events to the internal tracking facade. Each event carries an action
 * string (impression, complete or viewed) plus the item's tracking place and content type. The
 * three public methods differ only in which action they pass to track.
 */
package ch.rentevel.sponsored;

import ch.rentevel.common.tracking.InternalTrackingFacade;

class InternalTracker {

    private static final String TAG = "InternalTracker";

    private static final String ACTION_IMPRESSION = "impression";
    private static final String ACTION_COMPLETED = "complete";
    private static final String ACTION_VIEWED = "viewed";

    private InternalTrackingFacade trackingFacade;

    InternalTracker(InternalTrackingFacade trackingFacade) {
        this.trackingFacade = trackingFacade;
    }

    void trackImpression(SponsoredContentPlayableItem item) {
        track(ACTION_IMPRESSION, item);
    }

    void trackCompleted(SponsoredContentPlayableItem item) {
        track(ACTION_COMPLETED, item);
    }

    void trackViewed(SponsoredContentPlayableItem item) {
        track(ACTION_VIEWED, item);
    }

    private void track(String action, SponsoredContentPlayableItem item) {
        // The place and content type are read from the item on each call; a null item throws
        // NullPointerException.
        trackingFacade.track(action, item.getSponsoredContentTrackingPlace(), item.getSponsoredContentTrackingContentType());
    }
}
