/*
 * Anything whose id can be reported in a heartbeat request.
 */
package ch.rentevel.player;

public interface HeartBeatable {
	long getId();
}
