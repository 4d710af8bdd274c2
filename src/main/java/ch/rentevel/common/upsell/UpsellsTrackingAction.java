/*
 * Tracking action that sends one analytics event, built from a category int and an action int
 * fixed at construction. With a null tracker, track() does nothing.
 */
package ch.rentevel.common.upsell;

import ch.rentevel.tracking.AnalyticsTracker;

public class UpsellsTrackingAction implements TrackingAction {
    private AnalyticsTracker tracker;
    private int trackingCategory;
    private int trackingAction;

    public UpsellsTrackingAction(AnalyticsTracker tracker, int trackingCategory, int trackingAction) {
        this.tracker = tracker;
        this.trackingCategory = trackingCategory;
        this.trackingAction = trackingAction;
    }

    @Override
    public void track() {
        if(tracker != null) {
            tracker.trackEvent(trackingCategory, trackingAction);
        }
    }
}
