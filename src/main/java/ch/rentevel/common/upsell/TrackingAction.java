/*
 * One recordable event; buttons call track() when they are clicked.
 */
package ch.rentevel.common.upsell;

public interface TrackingAction {
    void track();
}
