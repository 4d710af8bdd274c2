/*
 * Holds one download record for a broadcast and can remove its file. The record has an id, the
 * broadcast id, a reference id, the source URL, the local destination path and one of the three
 * STATUS values. create builds a record already marked as downloading. erase deletes the file at
 * the destination on the io scheduler and logs the outcome on the main thread.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class Download {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADED = 1;
    public static final int STATUS_DOWNLOADING = 2;
    private static final String TAG = Download.class.getSimpleName();

    private int id;
    private long broadcastId;
    private long referenceId;
    private String downloadUrl;
    private String downloadDestination;
    private int status;

    /**
     * The id stays 0 until setId is called; every other field is filled from the arguments.
     */
    public static Download create(Broadcast broadcast, String downloadUrl, long referenceId, String downloadDestination) {
        Download download = new Download();
        download.setStatus(Download.STATUS_DOWNLOADING);
        download.setDownloadUrl(downloadUrl);
        download.setReferenceId(referenceId);
        download.setBroadcastId(broadcast.getId());
        download.setDownloadDestination(downloadDestination);
        return download;
    }

    public int getId() {
        return id;
    }

    public long getBroadcastId() {
        return broadcastId;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadDestination() {
        return downloadDestination;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBroadcastId(long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadDestination(String downloadDestination) {
        this.downloadDestination = downloadDestination;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    void erase() {
        // The subscription is not kept, so the erase cannot be cancelled and its boolean result
        // only reaches the log.
        Observable.fromCallable(() -> this.fileErasure())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> LogWrapper.i(TAG, "A file was erased successfully from local storage"))
                .subscribe(this::printStatus, this::handleError);
    }

    private boolean fileErasure() {
        String deletablePath;
        File deletableFile;
        // A null destination throws here, and fromCallable passes that to handleError. Example:
        // "/data/x/show.mp4" splits to ["", "data", "x", "show.mp4"], giving parent "/data/x/" and
        // name "show.mp4".
        String[] dirs = downloadDestination.split("/");
        deletablePath = deriveDir(dirs);
        // A destination with no "/" gives an empty parent, and then nothing is deleted and false
        // is returned.
        if (!deletablePath.equals("")) {
            deletableFile = new File(deletablePath, dirs[dirs.length - 1]);
            return deletableFile.delete();
        } else return false;
    }

    /**
     * Joins every element but the last, each followed by "/", and fewer than two elements give "".
     * Because String.split drops trailing empty strings, "a/b/" splits to ["a", "b"] and gives
     * "a/".
     */
    static String deriveDir(String[] dirs) {
        StringBuilder sb = new StringBuilder();
        if (dirs.length < 2) return "";

        for (int i = 0; i < dirs.length - 1; i++) {
            sb.append(String.format("%s%s", dirs[i], "/"));
        }
        return sb.toString();
    }

    private void printStatus(boolean status) {
        LogWrapper.e(TAG, "Succeeded erasing file: " + status);
    }

    private void handleError(Throwable throwable) {
        LogWrapper.e(TAG, "There was an error deleting the file " + throwable.getMessage());
    }

    public boolean exist() {
        return true;
    }
}
