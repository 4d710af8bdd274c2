/*
 * A single deferred analytics report, sent when track() is called.
 */
package ch.rentevel.tracking;

public interface TrackingAction {
    void track();
}
