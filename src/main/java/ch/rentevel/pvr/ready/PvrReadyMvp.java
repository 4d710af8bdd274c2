/*
 * Declares the three roles of the ready recordings tab. The View renders the list, filter options,
 * upsells, loading and no-result states, errors and a login redirect. The Presenter receives
 * filter, reset, refresh and check requests. The Model supplies recordings, statistics, genres and
 * the lost-recordings count as RxJava streams, and it keeps the current filter settings and the
 * Broadcasts loaded so far.
 */
package ch.rentevel.pvr.ready;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.pvr.UserRecordingsStats;
import ch.rentevel.rest.ApiError;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

/**
 * Contract of the ready recordings tab: a paged, filterable list of the user's finished
 * recordings.
 */
public interface PvrReadyMvp {

    interface View {
        void showUpsells();

        void hideUpsells();

        void initFilterView(HashMap<Long, Genre> genres);

        void toggleSoonDeletedOption(boolean isChecked);

        void soonDeletedSelected(boolean toggled);

        void showLoadingView();

        void hideLoadingView();

        void setData(List<Broadcast> broadcasts);

        void showNoResultsView(int resId);

        void hideNoResultsView();

        void redirectUserToLogin();

        void showError(ApiError error);

        void showLostRecordingsUpsell(String upsellText);
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        /**
         * The five arguments line up with the Model setters setSearchQuery, setSort, setGenre and
         * setShouldIncludeSoonDeleted.
         */
        void filterResult(String query, long genreId, String sort, boolean sortDirectionDesc, boolean shouldIncludeSoonDeleted);

        void reApplyFiltering();

        void checkForLostRecordings();

        void checkForSoonDeletedRecordings();

        void resetFilter();

        void refreshData(long recordingId);
    }

    interface Model {
        Observable<Integer> fetchNumberOfLostRecordings();

        Single<UserRecordingsStats> fetchRecordingsStats();

        /**
         * Takes an offset and a page size, so consecutive calls can load further pages;
         * setBroadcasts and addBroadcasts let the model replace or extend the list it holds.
         */
        Observable<List<Broadcast>> fetchReadyRecordings(int skip, int limit);

        Observable<Broadcast> fetchSingleRecording(long recordingId);

        void setSearchQuery(String query);

        void setSort(String sort, boolean sortDirectionDesc);

        void setGenre(long genreId);

        void setShouldIncludeSoonDeleted(boolean soonDeleted);

        boolean isDefault();

        void setBroadcasts(List<Broadcast> broadcasts);

        void addBroadcasts(List<Broadcast> broadcasts);

        List<Broadcast> getBroadcasts();

        void reset();

        void replaceBroadcast(Broadcast broadcast);

        boolean isLoggedIn();

        Single<HashMap<Long, Genre>> fetchGenres();

        String getLostRecordingUpsellMessage();
    }
}
