/*
 * Shows the user's upcoming watchlist broadcasts in a list, with record and play buttons in the
 * foreground and a removal button in the background. onCreateView obtains the WatchlistComponent,
 * injects the fragment and records a screen view before the base class builds the view. initList
 * then injects each button through that same component, so onCreateView must have run before
 * initList. refreshList loads future broadcasts from the client, pushes the results into the list
 * on the main thread, and disposes the subscription in onDestroy.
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
import ch.rentevel.rest.ApiError;
import ch.rentevel.tracking.AnalyticsTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.HttpException;

public class FutureWatchlistFragment extends WatchlistBroadcastsFragment {

    @Inject
    protected WatchlistClient watchlistClient;
    @Inject
    protected AnalyticsTracker analyticsTracker;
    private Disposable disposable;
    private WatchlistComponent component;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before trackScreen, because analyticsTracker stays null until
        // component.inject has run.
        component = getComponent();
        component.inject(this);
        analyticsTracker.trackScreen(R.string.ga_watchlist_future_screen);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending request from touching the list after the fragment is
        // destroyed. Only the latest subscription is held, because each refreshList call
        // overwrites the field.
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
     * These overloads exist because component.inject is overloaded per button type. Each overload
     * returns the button as the base Button type so the list can accept it.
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
        // The icon follows the global night-mode flag at the moment the button is created. Buttons
        // that already exist do not change when the flag changes later.
        if (RentevelApplication.isNightModeOn) {
            watchlistButton.setDeleteIcon(R.drawable.delete_dark);
        } else {
            watchlistButton.setDeleteIcon(R.drawable.delete);
        }
        // When the button's action fires for a broadcast, that row is removed from the list
        // locally and nothing is reloaded.
        watchlistButton.addOnActionListener(broadcast -> broadcastsListFragment.removeItem(broadcast));
        return watchlistButton;
    }

    @Override
    protected void refreshList() {
        broadcastsListFragment.enableSectionHeaders(new GroupingByDate());
        broadcastsListFragment.showProgress();
        disposable = watchlistClient.getFutureWatchlist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(broadcasts -> {
                    broadcastsListFragment.hideProgress();
                    // The cast assumes the client emits an ArrayList. Any other List
                    // implementation would throw a ClassCastException here.
                    this.broadcasts = (ArrayList<Broadcast>) broadcasts;
                    broadcastsListFragment.replaceDataSet(this.broadcasts, false);

                    // Checking getActivity skips the toast when the fragment has been detached by
                    // the time the results arrive.
                    if (broadcasts.isEmpty() && getActivity() != null) {
                        Toast.makeText(getContext(), R.string.watchlist_toast_no_items, Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    broadcastsListFragment.hideProgress();
                    // Only HTTP failures go to processFailure. Other errors, such as an I/O
                    // failure, just hide the progress indicator.
                    if (error instanceof HttpException) {
                        processFailure(ApiError.fromThrowable(error));
                    }
                });
    }
}
