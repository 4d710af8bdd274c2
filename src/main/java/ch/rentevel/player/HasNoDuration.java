/*
 * For items whose duration is set later, in milliseconds.
 */
package ch.rentevel.player;

public interface HasNoDuration {
	void setDuration(long durationInMillis);
}
