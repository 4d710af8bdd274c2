/*
 * Holds the filter, sort and loaded-list state for the ready-recordings screen and turns it into
 * requests. The presenter writes the search query, sort, genre and soon-deleted flag through the
 * setters. fetchReadyRecordings reads all five fields on each call, so a setter only affects later
 * fetches. Loaded pages are kept in one list: setBroadcasts replaces it, addBroadcasts extends it
 * and replaceBroadcast swaps a single entry by id. The remaining methods delegate to the injected
 * recording manager, stats client, user container and genres facade.
 */
package ch.rentevel.pvr.ready;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.StatsClient;
import ch.rentevel.pvr.UserRecordingsStats;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PvrReadyModel implements PvrReadyMvp.Model {

    private static final String TAG = "BroadcastCardModel";
    /**
     * These defaults are both the initial field values and what reset restores, and isDefault
     * compares the fields against them.
     */
    private static final boolean DEFAULT_SOON_DELETED = false;
    private static final String DEFAULT_QUERY = "";
    private static final String DEFAULT_SORT = "";
    private static final boolean DEFAULT_SORT_DIRECTION_DESC = true;
    private static final long DEFAULT_GENRE_FILTER = 0L;

    @Inject
    protected BroadcastRecordingManager recordingManager;
    @Inject
    protected StatsClient statsClient;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected Context context;
    @Inject
    protected GenresFacade genresFacade;

    private String query = DEFAULT_QUERY;
    private String sort = DEFAULT_SORT;
    private long genreId = DEFAULT_GENRE_FILTER;
    private boolean sortDirectionDesc = DEFAULT_SORT_DIRECTION_DESC;
    private boolean soonDeleted = DEFAULT_SOON_DELETED;

    /**
     * This single list object is cleared and refilled but never reassigned, so the reference
     * returned by getBroadcasts keeps seeing later updates.
     */
    private final List<Broadcast> broadcasts = new ArrayList<>();

    /**
     * The constructor is package-private and the injected fields stay null until the members
     * injector fills them, so no fetch may run before injection.
     */
    PvrReadyModel() {
    }

    @Override
    public Observable<Integer> fetchNumberOfLostRecordings() {
        return recordingManager.fetchNumberOfLostRecordings();
    }

    @Override
    public Single<UserRecordingsStats> fetchRecordingsStats() {
        // The current user is read at call time, so the stats are requested for whoever is signed
        // in when the Single is created.
        final User user = userContainer.getCurrentUser();
        return statsClient.fetchRecordingsStats(user.id(), user.sessionId());
    }

    @Override
    public Observable<List<Broadcast>> fetchReadyRecordings(int skip, int limit) {
        // The genre id is sent as a string, so the default filter 0 goes out as "0". Work is
        // subscribed on the io scheduler, so callers must switch threads themselves before
        // touching the view.
        return recordingManager
                .fetchReadyRecordings(query, sort, sortDirectionDesc, soonDeleted,
                        String.valueOf(genreId), skip, limit)
                .subscribeOn(Schedulers.io());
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
    public void setSort(String sort, boolean sortDirectionDesc) {
        this.sort = sort;
        this.sortDirectionDesc = sortDirectionDesc;
    }

    public String getSort() {
        return this.sort;
    }

    public boolean isSortDirectionDesc() {
        return this.sortDirectionDesc;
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
        // This is true only when all five filter fields still hold their defaults: query "", sort
        // "" descending, genre 0 and soon-deleted off. That is exactly the state reset leaves.
        return DEFAULT_QUERY.equals(query)
                && DEFAULT_SORT.equals(sort)
                && sortDirectionDesc == DEFAULT_SORT_DIRECTION_DESC
                && genreId == DEFAULT_GENRE_FILTER
                && soonDeleted == DEFAULT_SOON_DELETED;
    }

    @Override
    public void setBroadcasts(List<Broadcast> broadcasts) {
        // The list is cleared and refilled rather than assigned, which keeps the same object that
        // getBroadcasts has already handed out.
        this.broadcasts.clear();
        this.broadcasts.addAll(broadcasts);
    }

    @Override
    public void addBroadcasts(List<Broadcast> broadcasts) {
        this.broadcasts.addAll(broadcasts);
    }

    @Override
    public List<Broadcast> getBroadcasts() {
        // This returns the live internal list, not a copy, so later setBroadcasts, addBroadcasts
        // and replaceBroadcast calls show through it.
        return this.broadcasts;
    }

    @Override
    public void reset() {
        // Going through the public setters leaves the fields in exactly the state isDefault checks
        // for.
        setGenre(DEFAULT_GENRE_FILTER);
        setSearchQuery(DEFAULT_QUERY);
        setShouldIncludeSoonDeleted(DEFAULT_SOON_DELETED);
        setSort(DEFAULT_SORT, DEFAULT_SORT_DIRECTION_DESC);
    }

    @Override
    public void replaceBroadcast(Broadcast broadcast) {
        // The index is looked up by id, and the scan runs twice: once for the log line and once
        // for the set.
        LogWrapper.d(TAG, "replaced:" + getIndex(broadcast));
        broadcasts.set(getIndex(broadcast), broadcast);
    }

    @Override
    public boolean isLoggedIn() {
        return !userContainer.getCurrentUser().isAnonymous();
    }

    @Override
    public Single<HashMap<Long, Genre>> fetchGenres() {
        // Builds a map keyed by genre id; if two genres share an id, the later one in the list
        // wins.
        return genresFacade.fetchGenres()
                .map(genres -> {
                    HashMap<Long, Genre> genresMap = new HashMap<>();
                    for (Genre genre : genres) {
                        genresMap.put(genre.getId(), genre);
                    }
                    return genresMap;
                });
    }

    @Override
    public String getLostRecordingUpsellMessage() {
        // The comfort message goes only to a user with an identity who is not a basic user. Users
        // without an identity and basic users get the plus message.
        if (userContainer.hasIdentity() && !userContainer.getCurrentUser().isBasicUser()) {
            return context.getString(R.string.pvr_upsell_lost_recordings_with_comfort);
        } else {
            return context.getString(R.string.pvr_upsell_lost_recordings_with_plus);
        }
    }

    private int getIndex(Broadcast broadcast) {
        // A linear scan compares ids as boxed Long values and returns the first match's position,
        // or -1 when no loaded broadcast has that id.
        for (int i = 0; i < broadcasts.size(); i++) {
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "id: %d == %d", broadcast.getId(), broadcasts.get(i).getId()));
            if (Long.valueOf(broadcast.getId()).equals(broadcasts.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
