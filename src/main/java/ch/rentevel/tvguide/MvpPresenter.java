/*
 * Presenter contract for the TV guide screen, covering tracker setup, data refresh, fetching by
 * date, paging and list configuration.
 */
package ch.rentevel.tvguide;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.list.BroadcastsListFragment;

import java.util.Date;

public interface MvpPresenter {

    /**
     * As an interface constant, this key is available to every implementer without qualification.
     */
    String KEY_BROADCAST = "broadcast";

    void initTracker();

    void refreshData();

    void fetchNewBroadcastsByDate(Date date);

    void loadNextPage();

    void dateDialogRequested();

    void configureList(BroadcastsListFragment broadcastsListFragment, FragmentActivity activity);
}
