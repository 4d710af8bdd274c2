/*
 * Marker interface with no methods, checked by type alone.
 */
package ch.rentevel.player;

public interface IsLive {

}
