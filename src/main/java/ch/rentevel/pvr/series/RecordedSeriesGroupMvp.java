/*
 * Declares the view, presenter and model roles of the series tab. Deletion has three steps: start,
 * then either undo or confirm. The model keeps a cache that removeItemFromCache and addItemToCache
 * can change before the server call deleteSerieGroup is made.
 */
package ch.rentevel.pvr.series;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract of the series tab: the series groups the user records, with deletion that can be undone
 * until it is confirmed.
 */
public interface RecordedSeriesGroupMvp {

    interface View {
        void setSeriesGroupsList(List<SeriesGroup> seriesList);

        void showErrorGeneral();

        void showErrorNoItems();

        void showErrorNetwork();

        void successfulUnSubscribe();

        void failedUnSubscribe();

        void showLoadingSpinner();

        void hideLoadingSpinner();

        void showDeletionSnackBarFor(SeriesGroup seriesGroup);
    }

    interface Presenter {
        void bindView(View view);

        void unbindView();

        void fetchSeriesGroups();

        /**
         * Starts a deletion that can still be undone; the view offers the undo through
         * showDeletionSnackBarFor.
         */
        void startSerieGroupDeletionProcess(SeriesGroup serieForDeletion);

        void undoSerieGroupDeletionProcess(SeriesGroup serieForDeletion);

        /**
         * Takes no argument, so the presenter itself must remember which group is pending
         * deletion.
         */
        void confirmSerieGroupDeletion();
    }

    interface Model {
        Observable<List<SeriesGroup>> fetchListOfUserSeriesGroups();

        Observable<Boolean> deleteSerieGroup(long id);

        List<SeriesGroup> getCachedData();

        void setCachedData(List<SeriesGroup> cachedData);

        /**
         * Lets a group leave the shown list at once, and addItemToCache can restore it on undo.
         */
        void removeItemFromCache(SeriesGroup itemForRemoval);

        void addItemToCache(SeriesGroup item);
    }
}
