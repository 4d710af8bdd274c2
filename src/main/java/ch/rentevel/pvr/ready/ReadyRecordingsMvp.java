/*
 * Contract between the ready-recordings screen, its presenter and its model. The view only renders
 * and toggles parts of the UI. The presenter turns filter changes, paging and refresh requests
 * into model fetches. The model keeps the filter state and the loaded broadcasts, and exposes its
 * fetches as Observables.
 */
package ch.rentevel.pvr.ready;

import androidx.annotation.StringRes;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.pvr.UserRecordingsStats;
import ch.rentevel.rest.ApiError;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ReadyRecordingsMvp {
    interface View extends GeneralView {
        void showLoadingView();

        void hideLoadingView();

        void setData(List<Broadcast> broadcasts);

        void hideNoResultsView();

        /**
         * Takes a string resource id: the presenter passes one message for an unfiltered empty
         * list and another for a filtered search that found nothing.
         */
        void showNoResultsView(@StringRes int res);

        void redirectUserToLogin();

        void showError(ApiError apiError);

        void initFilterView(HashMap<Long, Genre> genresMap);

        void showUpsells();

        void hideUpsells();

        void showLostRecordingsUpsell(int resId);

        void toggleSoonDeletedOption(boolean enabled);

        void soonDeletedSelected(boolean selected);
    }

    interface Presenter extends GeneralPresenter<View> {
        void reApplyFiltering();

        void checkForLostRecordings();

        void checkForSoonDeletedRecordings();

        void resetFilter();

        /**
         * In ReadyRecordingsPresenter an empty query, or one of at least three characters, applies
         * the filter, while a query of one or two characters is ignored.
         */
        void filterResult(String query, long genreId, String sortField, boolean sortDirection, boolean soonDeleted);

        void refreshData(long broadcastIdToFetch);
    }

    interface Model {
        Observable<Integer> fetchNumberOfLostRecordings();

        Observable<UserRecordingsStats> fetchRecordingsStats();

        Observable<List<Broadcast>> fetchReadyRecordings(int skip, int limit);

        Observable<Broadcast> fetchSingleRecording(long broadcastId);

        void setSearchQuery(String query);

        void setSort(String sortField, boolean sortDirection);

        void setGenre(long genreId);

        void setShouldIncludeSoonDeleted(boolean soonDeleted);

        boolean isDefault();

        /**
         * Replaces the whole stored list, whereas addBroadcasts appends one page to it.
         */
        void setBroadcasts(List<Broadcast> newBroadcasts);

        void addBroadcasts(List<Broadcast> newBroadcasts);

        List<Broadcast> getBroadcasts();

        void reset();

        void replaceBroadcast(Broadcast broadcast);
    }
}
