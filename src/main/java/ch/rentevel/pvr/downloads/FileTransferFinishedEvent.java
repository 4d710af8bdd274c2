/*
 * Marks a completed download; NotificationsController answers it with a notification that opens
 * the broadcast's details.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

public class FileTransferFinishedEvent extends FileTransferEvent implements FileDownloadEvent {
    FileTransferFinishedEvent(long referenceId, Broadcast broadcast) {
        super(referenceId, broadcast);
    }
}
