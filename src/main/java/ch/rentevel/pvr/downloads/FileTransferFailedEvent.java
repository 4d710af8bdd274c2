/*
 * Download-failure event that adds a reason code to the reference id and broadcast;
 * NotificationsController passes that reason to getString as a string resource id.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

public class FileTransferFailedEvent extends FileTransferEvent implements FileDownloadEvent {

    private int reason;
    private Exception exception;

    FileTransferFailedEvent(long referenceId, Broadcast broadcast, int reason) {
        super(referenceId, broadcast);
        this.exception = exception;
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public long getReferenceId() {
        return referenceId;
    }
}
