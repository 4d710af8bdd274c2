/*
 * Lets a model receive the AnalyticsTracker it should report events to.
 */
package ch.rentevel.tracking;

public interface TrackableModel {
    void attachTracker(AnalyticsTracker tracker);
}
