/*
 * Base activity for TV guide screens that hosts a BroadcastsListFragment and forwards its events
 * to the injected presenter. initEpgListingFragment must run before the view methods, since each
 * of them calls the fragment it looks up. Pull to refresh, end of list and date choices go to the
 * presenter, whose results come back through showProgress, replaceDataSet, appendDataSet,
 * showNoItemsView and showError. Item taps open broadcast details, and a changed broadcast
 * returned from the details activity replaces its row in the list.
 */
package ch.rentevel.tvguide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.popup.DetailsPopupWindow;
import ch.rentevel.broadcasts.details.popup.SingleBroadcastPager;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.broadcasts.list.OnBroadcastListEventListener;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.utilities.DeviceUtil;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public abstract class AbstractMvpView<P extends AbstractMvp.MvpPresenter> extends DateFilterActivity {

    private static final String TAG = "TvGuide." + AbstractMvpView.class.getSimpleName();
    /**
     * Number of automatic refreshes allowed on an empty result before the empty view is shown.
     */
    private static final int MAX_TRY = 2;
    /**
     * Static, so the count of empty-result retries is shared by every instance; hideNoItemsView
     * and the final retry set it back to 0.
     */
    private static int alreadyTried = 0;
    @Inject
    protected P presenter;

    protected BroadcastsListFragment broadcastsListFragment;

    @Override
    protected void onDateDialogRequested() {
        presenter.onDateDialogRequested();
    }

    @Override
    protected void onNewDateSelected(final Date date) {
        // The presenter resets pagination before refetching for the chosen date.
        presenter.fetchNewBroadcastsByDate(date);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11111: details request code, 11112: details result with an updated broadcast
        if (requestCode == BroadcastDetailsActivity.REQUEST_CODE) {
            // Only a data-changed result that carries extras is used; any other result leaves the
            // list unchanged.
            if (resultCode == BroadcastDetailsActivity.RESULT_DATA_CHANGED && data.getExtras() != null) {
                Broadcast broadcast = data.getExtras().getParcelable(AbstractMvp.MvpPresenter.KEY_BROADCAST);
                if (broadcast != null) {
                    broadcastsListFragment.replaceItem(broadcast);
                }
            }
        }
    }

    void initEpgListingFragment() {
        // The fragment is looked up by id, so it must already be attached when this runs.
        broadcastsListFragment = (BroadcastsListFragment) getSupportFragmentManager().findFragmentById(R.id.listing_fragment);
        broadcastsListFragment.setNoItemsText(R.string.epg_empty_text);
        // configureList attaches the ad controller and the four action buttons before any data
        // arrives.
        presenter.configureList(broadcastsListFragment, this);
        broadcastsListFragment.setOnItemClickListener(new BroadcastsListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Broadcast broadcast) {
                gotoBroadcastDetails(broadcast);
            }

            @Override
            public void onIconClick(Broadcast broadcast) {
                gotoStationTvGuide(broadcast.getStationId());
            }
        });

        broadcastsListFragment.setOnBroadcastListEventListener(new OnBroadcastListEventListener() {
            @Override
            public void onPull() {
                presenter.refreshData();
            }

            @Override
            public void onEndOfListReached(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll position arguments are not used, so every end-of-list event asks the
                // presenter for another page.
                presenter.loadNextPage();
            }

            @Override
            public void onButtonActionPerformed(Broadcast broadcast,
                                                ButtonPresenter buttonPresenter,
                                                Button button,
                                                LoadingButton loadingButton) {
            }

        });
    }

    private void gotoStationTvGuide(long stationId) {
        startActivity(TvGuideByStationActivity.createIntent(this, stationId));
    }

    private void gotoBroadcastDetails(Broadcast broadcast) {
        // Tablets show the details in a popup that returns no result, while phones start the
        // details activity for a result that onActivityResult handles.
        if (DeviceUtil.isTablet(getApplicationContext())) {
            DetailsPopupWindow.create(this).setDetailsConfig(BroadcastDetailsActivity.createRegularViewConfig())
                    .setPager(new SingleBroadcastPager(broadcast))
                    .show();
        } else {
            startActivityForResult(BroadcastDetailsActivity.createRegularIntent(this, broadcast), BroadcastDetailsActivity.REQUEST_CODE);
        }
    }

    public void showProgress() {
        broadcastsListFragment.showProgress();
    }

    public void hideProgress() {
        broadcastsListFragment.hideProgress();
    }

    /**
     * The dataset has no items.
     */
    public void showNoItemsView() {
        showNoItems();
    }

    /**
     * With MAX_TRY at 2, the first and second empty results each trigger refreshData, and the
     * third resets the counter and shows the empty view.
     */
    private void showNoItems() {
        if (alreadyTried < MAX_TRY) {
            alreadyTried++;
            presenter.refreshData();
        } else {
            alreadyTried = 0;
            broadcastsListFragment.showNoItemsView();
        }
    }

    /**
     * Hide the no items view.
     */
    public void hideNoItemsView() {
        alreadyTried = 0;
        broadcastsListFragment.hideNoItemsView();
    }

    /**
     * Replace the entire dataset
     *
     * @param broadcasts    new dataset
     */
    public void replaceDataSet(List<Broadcast> broadcasts, boolean resetDateHint) {
        broadcastsListFragment.replaceDataSet(broadcasts, resetDateHint);
        // After replacing, the list scrolls to the position just before the first live broadcast;
        // if none is live, the scroll position is left alone.
        for (Broadcast broadcast : broadcasts) {
            if (broadcast.isLive()) {
                scrollToLiveBroadcast(broadcasts.indexOf(broadcast) - 1);
                break;
            }
        }
    }

    public void appendDataSet(List<Broadcast> broadcasts) {
        broadcastsListFragment.appendDataSet(broadcasts);
    }

    /**
     * Shows an error message
     *
     * @param error error code (1: no network, 2: no result, -1: general error)
     */
    public void showError(int error) {
        // Codes other than 1, 2 and -1 show nothing.
        if (1 == error) {
            showNoNetworkError();
        } else if (2 == error) {
            Toast.makeText(getApplicationContext(), R.string.no_result, Toast.LENGTH_SHORT).show();
        } else if (-1 == error) {
            Toast.makeText(getApplicationContext(), R.string.general_error_happened, Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoNetworkError() {
        // No network also puts the fragment into its error state, not just a toast.
        broadcastsListFragment.setError(BroadcastsListFragment.ERROR_NO_NETWORK);
        Toast.makeText(getApplicationContext(), R.string.general_toast_no_network, Toast.LENGTH_SHORT).show();
    }

    private void scrollToLiveBroadcast(int positionToScroll) {
        broadcastsListFragment.scrollToItem(positionToScroll);
    }
}
