package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

/**
 * An event of a recording download, emitted by DownloadsFacade. The reference id is the
 * DownloadManager id of the download (0 when none was enqueued).
 */
public interface FileDownloadEvent {

    long getReferenceId();

    Broadcast getBroadcast();
}
