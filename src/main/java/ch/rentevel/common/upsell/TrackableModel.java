/*
 * Lets an upsell model receive the analytics tracker before it is shown.
 */
package ch.rentevel.common.upsell;

import ch.rentevel.tracking.AnalyticsTracker;

public interface TrackableModel {
    void attachTracker(AnalyticsTracker tracker);
}
