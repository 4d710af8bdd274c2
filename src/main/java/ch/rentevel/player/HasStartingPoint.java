/*
 * Provides the position at which playback of an item starts.
 */
package ch.rentevel.player;

public interface HasStartingPoint {
    long getStartingPosition();
}
