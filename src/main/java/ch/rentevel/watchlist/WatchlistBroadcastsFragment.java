/*
 * Shared base for the watchlist tabs: it inflates one list screen holding a child
 * BroadcastsListFragment, wires up its clicks and list events, and leaves loading to subclasses
 * through initList and refreshList. onCreateView sets up the list, calls initList once, and
 * registers listeners that call refreshList on pull-to-refresh or after a record action. onResume
 * calls refreshList every time the tab resumes. Subclasses report failed loads through
 * processFailure, which needs onCreateView to have run first so that broadcastsListFragment is
 * set.
 */
package ch.rentevel.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.broadcasts.list.OnBroadcastListEventListener;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.rest.ApiError;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.ArrayList;

public abstract class WatchlistBroadcastsFragment extends Fragment {

    public static final String TAG = "WatchlistFragment";
    /**
     * Cached after the first inflate, so later onCreateView calls return the same view with its
     * listeners and child list already set up.
     */
    protected View view;
    BroadcastsListFragment broadcastsListFragment;

    protected ArrayList<Broadcast> broadcasts;

    /**
     * Builds a new component on every call from the application's component. The fragment must be
     * attached, because getActivity() is used to reach the application context.
     */
    protected WatchlistComponent getComponent() {
        final RentevelApplication app = (RentevelApplication) getActivity().getApplicationContext();

        return DaggerWatchlistComponent.builder()
                .applicationComponent(app.getApplicationComponent())
                .recordingsModule(new RecordingsModule())
                .watchlistModule(new WatchlistModule())
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.watchlist_fragment, container, false);
        broadcastsListFragment = (BroadcastsListFragment)
                getChildFragmentManager().findFragmentById(R.id.listing_fragment);
        broadcastsListFragment.setNoItemsText(R.string.watchlist_empty_text);
        broadcastsListFragment.setOnItemClickListener(new BroadcastsListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Broadcast broadcast) {
                // A click can arrive after the fragment has been detached, when getActivity() is
                // null; the click is then dropped.
                if (getActivity() != null) {
                    final boolean isTablet = DeviceUtil.isTablet(getActivity().getApplicationContext());
                    // Tablets show the details in a popup over the current screen. Phones open the
                    // details activity, started from the host activity so that its result goes to
                    // that activity and not to this fragment.
                    if (isTablet) {
                        DetailsPopupWindow.create(getActivity())
                                .setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
                                .setPager(new SingleBroadcastPager(broadcast)).show();
                    } else {
                        Intent intent = BroadcastDetailsActivity.createRegularIntent(getActivity(), broadcast);
                        getActivity().startActivityForResult(intent, BroadcastDetailsActivity.REQUEST_CODE);
                    }
                }
            }

            @Override
            public void onIconClick(Broadcast broadcast) {
                if (getActivity() != null) {
                    getActivity().startActivity(TvGuideByStationActivity.createIntent(getActivity(), broadcast.getStationId()));
                }
            }
        });

        initList(broadcastsListFragment);

        broadcastsListFragment.setOnBroadcastListEventListener(new OnBroadcastListEventListener() {
            @Override
            public void onPull() {
                LogWrapper.d(TAG, "onPull refreshList()");
                refreshList();
            }

            // There is no paging: reaching the end of the list loads nothing more.
            @Override
            public void onEndOfListReached(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onButtonActionPerformed(Broadcast broadcast, ButtonPresenter buttonPresenter, Button button, LoadingButton view) {
                // Only record actions reload the list; any other button action leaves it as it is.
                if (button instanceof RecordButton) {
                    refreshList();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    protected abstract void initList(BroadcastsListFragment broadcastsListFragment);

    protected abstract void refreshList();

    void processFailure(ApiError e) {
        // A network error also switches the list into its no-network state. Any other error only
        // shows a general toast and leaves the list as it was.
        if (e.getErrorCode() == ApiError.NETWORK_ERROR_CODE) {
            broadcastsListFragment.setError(BroadcastsListFragment.ERROR_NO_NETWORK);
            Toast.makeText(getContext(), R.string.general_toast_no_network, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.general_error_happened, Toast.LENGTH_SHORT).show();
        }
    }
}
