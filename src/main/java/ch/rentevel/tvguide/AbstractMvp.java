package ch.rentevel.tvguide;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.new_ad.images.InternalTracker;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * Contract joining the TV guide presenter, model and view. Concrete screens extend each part.
 */
public interface AbstractMvp {

    interface MvpPresenter {

        /**
         * Extras key under which an updated Broadcast comes back from the details screen.
         * AbstractMvpView reads it in onActivityResult.
         */
        String KEY_BROADCAST = "broadcast";

        /**
         * Set the component used to inject the list buttons.
         */
        void setComponent(TvGuideComponent component);

        /**
         * Reload the data by refetching it for the currently selected date.
         */
        void refreshData();

        /**
         * Load the next page with broadcasts. Take the currently selected date into account to determine the next page of content.
         */
        void loadNextPage();

        /**
         * Fetch new broadcasts for given date, usually the user has selected a new date.
         *
         * @param date date to load broadcasts for
         */
        void fetchNewBroadcastsByDate(Date date);

        /**
         * Configure the given list fragment with all the required properties.
         *
         * @param listFragment initialized fragment
         * @param activity     associated activity (fragment is usually embedded)
         */
        void configureList(BroadcastsListFragment listFragment, FragmentActivity activity);

        /**
         * Notify the presenter that a date dialog should be displayed.
         */
        void onDateDialogRequested();

    }

    interface MvpModel {

        void setComponent(TvGuideComponent component);

        /**
         * AbstractMvpModel never returns null here. It falls back to the current time on the first
         * call.
         */
        Date getLastSelectedDate();

        Button createRecordButton(FragmentActivity activity);

        Button createPlayButton(FragmentActivity activity);

        Button createWatchlistButton(FragmentActivity activity);

        Button createTrailerButton(FragmentActivity activity);

        /**
         * Returns paging to the first page. The presenter calls it before fetching a new date so
         * paging starts over.
         */
        void resetPagination();

        Observable<List<Broadcast>> refreshBroadcasts();

        Observable<List<Broadcast>> fetchBroadcastsByDate(Date date);

        Observable<List<Broadcast>> loadNextPage();

        InternalTracker getInternalTracker();

    }

    interface View extends GeneralView {

        void showProgress();

        void hideProgress();

        /**
         * Error codes are 1 for no network, 2 for no result and -1 for a general error, as
         * AbstractMvpView handles them.
         */
        void showError(int errorCode);

        void hideNoItemsView();

        void showNoItemsView();

        void appendDataSet(List<Broadcast> listingResponse);

        /**
         * isNewDataSet is passed through to the list fragment unchanged.
         */
        void replaceDataSet(List<Broadcast> listingResponse, boolean isNewDataSet);

        void setDatePickerToolbarTitle(String currentDate);

        void fireDateSelectionDialog(Date selectedDate);

    }

}
