/*
 * Reads entries from the system DownloadManager and wraps them as InternalDownloadRecord objects
 * in RxJava Singles. The query runs on the calling thread when a method is called, not when the
 * Single is subscribed. Each cursor is closed before the Single is returned.
 */
package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;
import android.database.Cursor;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

class InternalDownloadsDao {
    private static final String TAG = "InternalDownloadsDao";


    private DownloadManager downloadManager;

    InternalDownloadsDao(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Only the first matching row is used; when no row has this id, the Single signals a
     * RuntimeException instead of an empty result.
     */
    Single<InternalDownloadRecord> findOneByReference(long reference) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(reference);
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            InternalDownloadRecord record = InternalDownloadRecord.fromCursor(cursor);
            LogWrapper.d(TAG, "fetchInternalListFromCursor: ");
            // The record is built before the cursor is closed because fromCursor reads the current
            // row.
            cursor.close();
            return Single.just(record);
        } else {
            cursor.close();
            return Single.error(new RuntimeException("InternalDownloadRecord Not found"));
        }
    }

    Single<List<InternalDownloadRecord>> fetchInternalList() {
        List<InternalDownloadRecord> list = new ArrayList<>();

        // No filter is set, so every row the query returns becomes a record, whatever its status.
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = downloadManager.query(query);
        // An empty cursor yields an empty list, not an error.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return Single.just(list);
        }
        do {
            InternalDownloadRecord record = InternalDownloadRecord.fromCursor(cursor);
            list.add(record);
        } while (cursor.moveToNext());

        // The space-separated id string is built only for the debug log below.
        String reference = "";
        for (InternalDownloadRecord internalDownloadRecord : list) {
            reference += " " + internalDownloadRecord.getReferenceId();
        }
        LogWrapper.d(TAG, "fetchInternalListFromCursor: " + reference);

        cursor.close();
        return Single.just(list);
    }
}
