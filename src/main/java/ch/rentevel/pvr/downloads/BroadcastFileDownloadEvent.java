/*
 * Marks a download event that carries the broadcast it is about.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

public interface BroadcastFileDownloadEvent {

    Broadcast getBroadcast();

}
