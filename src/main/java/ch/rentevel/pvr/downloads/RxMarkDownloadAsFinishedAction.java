/*
 * Stores a finished transfer: the event's broadcast is given status 2 and the event's filename as
 * its local path, then saved through the DAO, so the event's own broadcast object is changed as
 * well.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;

import io.reactivex.functions.Consumer;

class RxMarkDownloadAsFinishedAction implements Consumer<FileTransferFinishedEvent> {

    private DownloadedBroadcastDao downloadedBroadcastDao;

    RxMarkDownloadAsFinishedAction(DownloadedBroadcastDao downloadedBroadcastDao) {
        this.downloadedBroadcastDao = downloadedBroadcastDao;
    }

    @Override
    public void accept(FileTransferFinishedEvent event) throws Exception {
        Broadcast broadcast = event.getBroadcast();
        String destinationPath = event.getFilename();

        broadcast.setDownloadStatus(2);
        broadcast.setDownloadLocalPath(destinationPath);
        downloadedBroadcastDao.save(broadcast);
    }

}
