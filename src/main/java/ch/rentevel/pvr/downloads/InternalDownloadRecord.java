package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * One row of the system DownloadManager, read from a cursor positioned on that row.
 */
class InternalDownloadRecord {

    private long referenceId;
    private int status;
    private long bytesDownloaded;
    private long totalBytes;
    private String localUri;

    /**
     * Reads the current row; the cursor is neither moved nor closed.
     */
    static InternalDownloadRecord fromCursor(Cursor cursor) {
        InternalDownloadRecord record = new InternalDownloadRecord();
        record.referenceId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        record.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        record.bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        // -1 while the server has not told the size yet.
        record.totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        record.localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        return record;
    }

    long getReferenceId() {
        return referenceId;
    }

    /**
     * One of the DownloadManager.STATUS_ constants.
     */
    int getStatus() {
        return status;
    }

    String getLocalUri() {
        return localUri;
    }

    /**
     * Percentage downloaded, 0 to 100. 0 while the total size is unknown; 100 once the download
     * succeeded.
     */
    Integer getProgress() {
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            return 100;
        }
        if (totalBytes <= 0) {
            return 0;
        }
        return (int) Math.min(100, bytesDownloaded * 100 / totalBytes);
    }
}
