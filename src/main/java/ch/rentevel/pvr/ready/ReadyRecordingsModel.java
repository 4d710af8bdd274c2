/*
 * Holds the filter state for the ready-recordings list (search query, sort field and direction,
 * genre, soon-deleted flag) and the broadcasts loaded so far, and forwards fetches to a
 * BroadcastRecordingManager. The setters only store values, and each fetchReadyRecordings call
 * reads the filter as it is at that moment, so setters must run before the fetch they should
 * affect. The list is filled with setBroadcasts for a fresh load, grown with addBroadcasts for
 * later pages, and patched item by item with replaceBroadcast.
 */
package ch.rentevel.pvr.ready;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.UserRecordingsStats;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReadyRecordingsModel implements ReadyRecordingsMvp.Model {

    /**
     * These defaults give the fields their starting values and are also used by reset and
     * isDefault, so changing one here changes all three together.
     */
    private static final String DEFAULT_QUERY = "";
    private static final String DEFAULT_SORT = "";
    private static final long DEFAULT_GENRE_FILTER = 0;
    private static final boolean DEFAULT_SORT_DIRECTION_DESC = true;
    private static final boolean DEFAULT_SOON_DELETED = false;

    private static final String TAG = "ReadyRecordingsModel";
    private String query = DEFAULT_QUERY;
    private String sort = DEFAULT_SORT;
    private long genreId = DEFAULT_GENRE_FILTER;
    private boolean sortDirection = DEFAULT_SORT_DIRECTION_DESC;
    private boolean soonDeleted = DEFAULT_SOON_DELETED;

    /**
     * Final and only changed in place, so the list returned by getBroadcasts stays the same object
     * across loads.
     */
    private final List<Broadcast> broadcasts = new ArrayList<>();
    private BroadcastRecordingManager recordingManager;

    public ReadyRecordingsModel(BroadcastRecordingManager recordingManager) {
        this.recordingManager = recordingManager;
    }

    @Override
    public Observable<Integer> fetchNumberOfLostRecordings() {
        return recordingManager.fetchNumberOfLostRecordings();
    }

    @Override
    public Observable<UserRecordingsStats> fetchRecordingsStats() {
        return recordingManager.fetchRecordingsStats();
    }

    @Override
    public Observable<List<Broadcast>> fetchReadyRecordings(int skip, int limit) {
        // The genre id is sent as text, so 0 becomes "0". subscribeOn moves the request to the IO
        // scheduler and leaves observeOn to the caller.
        return recordingManager.fetchReadyRecordings(query, sort, sortDirection, soonDeleted, String.valueOf(genreId), skip, limit).
                subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Broadcast> fetchSingleRecording(long recordingId) {
        return recordingManager.fetchOne(recordingId);
    }

    @Override
    public void setSearchQuery(String query) {
        this.query = query;
    }

    @Override
    public void setSort(String sortField, boolean sortDirection) {
        this.sort = sortField;
        this.sortDirection = sortDirection;
    }

    @Override
    public void setGenre(long genreId) {
        this.genreId = genreId;
    }

    @Override
    public void setShouldIncludeSoonDeleted(boolean soonDeleted) {
        this.soonDeleted = soonDeleted;
    }

    @Override
    public boolean isDefault() {
        return DEFAULT_QUERY.equals(query) &&
                DEFAULT_SORT.equals(sort) &&
                sortDirection == DEFAULT_SORT_DIRECTION_DESC &&
                genreId == DEFAULT_GENRE_FILTER &&
                soonDeleted == DEFAULT_SOON_DELETED;
    }

    @Override
    public void setBroadcasts(List<Broadcast> broadcasts) {
        this.broadcasts.clear();
        this.broadcasts.addAll(broadcasts);
    }

    @Override
    public void addBroadcasts(List<Broadcast> broadcasts) {
        this.broadcasts.addAll(broadcasts);
    }

    @Override
    public List<Broadcast> getBroadcasts() {
        return broadcasts;
    }

    @Override
    public void reset() {
        setGenre(DEFAULT_GENRE_FILTER);
        setSearchQuery(DEFAULT_QUERY);
        setShouldIncludeSoonDeleted(DEFAULT_SOON_DELETED);
        setSort(DEFAULT_SORT, DEFAULT_SORT_DIRECTION_DESC);
    }

    @Override
    public void replaceBroadcast(Broadcast broadcast) {
        LogWrapper.d(TAG, "replaced:" +getIndex(broadcast));
        LogWrapper.d(TAG, "newBroadcasts.isDownloading" +broadcast.isDownloading());
        broadcasts.set(getIndex(broadcast), broadcast);
    }

    /**
     * Linear search by id that returns the first matching position, or -1 when no item has that
     * id, and logs each comparison.
     */
    private int getIndex(Broadcast broadcast) {
        for (int i = 0; i < broadcasts.size(); i++) {
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "id: %d == %d", broadcast.getId(), broadcasts.get(i).getId()));
            if (Long.valueOf(broadcast.getId()).equals(broadcasts.get(i).getId())) {
                return i;
            }
        }

        return -1;
    }
}
