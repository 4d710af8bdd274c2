/*
 * Deletes the stored download record for a failed file download. The broadcast comes from the
 * event when it is a BroadcastFileDownloadEvent, otherwise from a DAO lookup by the event's
 * reference id; when neither yields one, nothing is deleted. A NullPointerException in this path
 * is logged and swallowed instead of reaching the stream, while other exceptions still propagate.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.functions.Consumer;

class RxMarkFileDownloadAsFailedAction implements Consumer<FileDownloadEvent> {

    private static final String TAG = "RxMarkFileDownload";

    private DownloadedBroadcastDao downloadedBroadcastDao;

    RxMarkFileDownloadAsFailedAction(DownloadedBroadcastDao downloadedBroadcastDao) {
        this.downloadedBroadcastDao = downloadedBroadcastDao;
    }

    @Override
    public void accept(FileDownloadEvent event) throws Exception {
        try {
            Broadcast broadcast = null;
            if (event instanceof BroadcastFileDownloadEvent) {
                broadcast = ((BroadcastFileDownloadEvent) event).getBroadcast();
            }

            // Also covers a BroadcastFileDownloadEvent whose broadcast is null.
            if (broadcast == null) {
                broadcast = downloadedBroadcastDao.findOneByReferenceId(event.getReferenceId());
            }

            if (broadcast != null) {
                downloadedBroadcastDao.delete(broadcast);
            }
        } catch (NullPointerException e) {
            LogWrapper.e(TAG, "Unable to set Broadcast download status to STATUS_NONE, because Broadcast is null! " + e.getLocalizedMessage());
        }
    }

}
