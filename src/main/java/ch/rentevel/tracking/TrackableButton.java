package ch.rentevel.tracking;

/**
 * Pairs a button with the TrackingAction it should report.
 */
public interface TrackableButton {
    /**
     * Attaches a {@link TrackingAction} to the button.
     */
    void attachTrackingAction(TrackingAction action);
}
