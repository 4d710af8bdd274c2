/*
 * Signals that a file download started. It carries the broadcast itself and implements both event
 * interfaces. Its reference id is always 0.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

public class FileDownloadStartedEvent implements FileDownloadEvent, BroadcastFileDownloadEvent {

    private Broadcast broadcast;

    public FileDownloadStartedEvent(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public Broadcast getBroadcast() {
        return this.broadcast;
    }

    @Override
    public String toString() {
        // Reads the broadcast id, so a null broadcast makes this throw NullPointerException.
        return getClass().toString() + "[" + broadcast.getId() + "]";
    }

    @Override
    public long getReferenceId() {
        // Returns 0 in every case, because this event holds no download reference id.
        return 0;
    }
}
