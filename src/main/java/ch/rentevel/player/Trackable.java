/*
 * Implemented by objects that report, as a String, the place they are tracked under.
 */
package ch.rentevel.player;

public interface Trackable {
    String getTrackingPlace();
}
