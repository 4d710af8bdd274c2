/*
 * Shows the user's past watchlist broadcasts in a list, with record and play buttons in the
 * foreground and a removal button in the background. onCreateView injects the fragment through the
 * WatchlistComponent and records the replay screen view before the base class builds the view.
 * initList reuses that component for every button, so onCreateView must run first. refreshList
 * loads past broadcasts on the main thread, and any failure only hides the progress indicator,
 * with no error reported.
 */
package ch.rentevel.watchlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.pvr.PlayButton;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.section_list_adapters.GroupingByDate;
import ch.rentevel.tracking.AnalyticsTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class PastWatchlistFragment extends WatchlistBroadcastsFragment {

    @Inject
    protected WatchlistClient watchlistClient;
    @Inject
    protected AnalyticsTracker analyticsTracker;
    private Disposable disposable;
    private WatchlistComponent component;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        component = getComponent();
        // The fragment must be injected before trackScreen, because analyticsTracker stays null
        // until this call.
        component.inject(this);
        analyticsTracker.trackScreen(R.string.ga_watchlist_replay_screen);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Only the subscription from the latest refreshList call is disposed, because each refresh
        // replaces the field.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initList(BroadcastsListFragment fragment) {
        broadcastsListFragment.addForegroundButton(inject(new RecordButton(getActivity())));
        broadcastsListFragment.addForegroundButton(inject(new PlayButton(getActivity())));
        broadcastsListFragment.addBackgroundButton(inject(createWatchlistButton()));
    }

    /**
     * Each overload selects the matching component.inject variant and returns the button as a
     * Button for the list.
     */
    private Button inject(RecordButton button) {
        component.inject(button);
        return button;
    }

    private Button inject(PlayButton button) {
        component.inject(button);
        return button;
    }

    private Button inject(WatchlistButton button) {
        component.inject(button);
        return button;
    }

    private WatchlistButton createWatchlistButton() {
        WatchlistButton watchlistButton = new WatchlistButton(getActivity());
        // The delete icon is fixed by the night-mode flag when the button is created.
        if (RentevelApplication.isNightModeOn) {
            watchlistButton.setDeleteIcon(R.drawable.delete_dark);
        } else {
            watchlistButton.setDeleteIcon(R.drawable.delete);
        }
        // Removing a broadcast through the button drops its row locally without refetching.
        watchlistButton.addOnActionListener(broadcast -> broadcastsListFragment.removeItem(broadcast));
        return watchlistButton;
    }

    @Override
    protected void refreshList() {
        broadcastsListFragment.enableSectionHeaders(new GroupingByDate());
        broadcastsListFragment.showProgress();
        disposable = watchlistClient.getPastWatchlist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(broadcasts -> {
                    broadcastsListFragment.hideProgress();
                    // The cast assumes the client emits an ArrayList. Any other List type would
                    // throw a ClassCastException.
                    this.broadcasts = (ArrayList<Broadcast>) broadcasts;
                    broadcastsListFragment.replaceDataSet(this.broadcasts, false);
                    // The empty check reads the stored list, and getActivity guards against
                    // showing a toast after the fragment has been detached.
                    if (this.broadcasts.isEmpty() && getActivity() != null) {
                        Toast.makeText(getContext(), R.string.watchlist_toast_no_items, Toast.LENGTH_SHORT).show();
                    }
                }, error -> broadcastsListFragment.hideProgress());
    }
}
