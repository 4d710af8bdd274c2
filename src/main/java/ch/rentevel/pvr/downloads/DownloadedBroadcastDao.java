/*
 * Stores broadcasts kept for download and finds them either by broadcast id or by download
 * reference id.
 */
package ch.rentevel.pvr.downloads;

import androidx.annotation.NonNull;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.List;

public interface DownloadedBroadcastDao {

    /**
     * The two status constants are the only values findByStatus accepts.
     */
    int STATUS_DOWNLOADED = 1;

    int STATUS_DOWNLOADING = 2;

    boolean save(Broadcast broadcast);

    boolean delete(Broadcast broadcast);

    /**
     * Always returns a list, which may be empty, and never null.
     */
    @NonNull
    List<Broadcast> findByStatus(int status);

    Broadcast findOneByReferenceId(long referenceId);

    Broadcast findOneById(long broadcastId);
}
