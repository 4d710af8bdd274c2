/*
 * Marks a download that has begun, carrying only its reference id and broadcast.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

public class FileTransferStartedEvent extends FileTransferEvent implements FileDownloadEvent {
    FileTransferStartedEvent(long referenceId, Broadcast broadcast) {
        super(referenceId, broadcast);
    }
}
