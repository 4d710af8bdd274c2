/*
 * Lets a button be given the action it runs to record a click.
 */
package ch.rentevel.common.upsell;

public interface TrackableButton {
    void setTrackingAction(TrackingAction trackingAction);
}
