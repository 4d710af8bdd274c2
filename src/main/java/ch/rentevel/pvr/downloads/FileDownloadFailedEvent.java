/*
 * Signals a failed file download, identified only by its download reference id. Code that needs
 * the broadcast has to look it up from that id.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

public class FileDownloadFailedEvent implements FileDownloadEvent {

    /**
     * The reference id of the download that failed. This is the only state the event holds.
     */
    private long referenceId;

    public FileDownloadFailedEvent(long referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public long getReferenceId() {
        return referenceId;
    }

    /**
     * This event carries no broadcast (see the class comment).
     */
    @Override
    public Broadcast getBroadcast() {
        return null;
    }
}
