/*
 * A deferred tracking action that reports a fixed category and action pair to an AnalyticsTracker
 * when track() runs.
 */
package ch.rentevel.tracking;

import androidx.annotation.Nullable;

public class UpsellsTrackingAction implements TrackingAction {

    /**
     * May be null; track() then does nothing.
     */
    @Nullable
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
        if (tracker != null) {
            tracker.trackEvent(trackingCategory, trackingAction);
        }
    }
}
