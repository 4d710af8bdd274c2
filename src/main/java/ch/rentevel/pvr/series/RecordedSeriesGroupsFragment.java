/*
 * Shows the user's recorded series groups in a pull-to-refresh list and forwards user actions to
 * the presenter, which calls back into the view methods here. The view is inflated once and reused
 * across onCreateView calls. The presenter is bound on creation and on every resume, and unbound
 * on stop, so replies arriving while stopped are dropped by the presenter. Deleting a row only
 * starts the process: the snackbar's dismissal decides when pending deletions go to the server,
 * and its Undo action puts the row back first.
 */
package ch.rentevel.pvr.series;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.pvr.RecordingActivityComponent;
import ch.rentevel.pvr.RecordingsActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

public class RecordedSeriesGroupsFragment extends Fragment implements RecordedSeriesGroupMvp.View {

    private SeriesListAdapter adapter;
    private RecordedSeriesGroupMvp.Presenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View view;
    private View noNetworkView;
    private View noItemsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returning the saved view keeps the adapter, presenter and listeners from the first
        // creation, and none of the setup below runs again.
        if (view != null)
            return view;

        if (getActivity() != null)
            ((RentevelApplication) getActivity().getApplicationContext())
                    .getApplicationComponent()
                .getAnalyticsTracker()
                    .trackScreen(R.string.ga_recordings_series_screen);

        // The presenter comes from the recordings activity's component. Binding here only stores
        // the view; the first fetch is started in onResume.
        presenter = getComponent().getRecordedSeriesPresenter();
        presenter.bindView(this);
        view = inflater.inflate(R.layout.pvr_series_fragment, container, false);

        noItemsView = view.findViewById(R.id.no_items_text);
        noNetworkView = view.findViewById(R.id.no_connection);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_brand));
        // Pulling to refresh reloads from the server; the presenter shows and hides the spinner
        // itself.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.fetchSeriesGroups());


        adapter = new SeriesListAdapter();
        // The adapter only reports the pressed group. The presenter then removes it from the
        // cache, redraws the list and asks for the undo snackbar.
        adapter.setOnDeleteAction(serieForDeletion -> presenter.startSerieGroupDeletionProcess(serieForDeletion));

        RecyclerView serieGroupRecyclerView;
        serieGroupRecyclerView = view.findViewById(R.id.series_recycler_view);
        serieGroupRecyclerView.setHasFixedSize(true);
        serieGroupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        serieGroupRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider line under each row, with its style chosen by night mode.
        serieGroupRecyclerView.addItemDecoration(new RecyclerViewItemsDivider(getActivity()));
        serieGroupRecyclerView.setAdapter(adapter);


        return view;
    }

    private RecordingActivityComponent getComponent() {
        return RecordingsActivity.buildComponent(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds after onStop and reloads on every resume, not only on creation.
        presenter.bindView(this);
        presenter.fetchSeriesGroups();
    }

    @Override
    public void onStop() {
        presenter.unbindView();
        super.onStop();
    }

    @Override
    public void setSeriesGroupsList(List<SeriesGroup> seriesList) {
        // Both empty-state views are hidden before rows are shown, so a successful reload clears
        // an earlier error message.
        noItemsView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        adapter.replaceData(seriesList);
    }

    @Override
    public void showErrorGeneral() {
        // A failure that is not an HTTP error uses the same empty state as an empty result.
        showErrorNoItems();
    }

    @Override
    public void showErrorNoItems() {
        noItemsView.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        // The rows are cleared so stale items do not stay under the empty-state message.
        adapter.replaceData(Collections.emptyList());
    }

    @Override
    public void showErrorNetwork() {
        noNetworkView.setVisibility(View.VISIBLE);
        noItemsView.setVisibility(View.GONE);
        adapter.replaceData(Collections.emptyList());
    }

    @Override
    public void successfulUnSubscribe() {
        Context context = getContext();
        // The context is null when the fragment is detached by the time the server replies, and
        // the toast is skipped in that case.
        if (context != null)
            Toast.makeText(context, R.string.pvr_series_group_removing_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void failedUnSubscribe() {
        Toast.makeText(getContext(), R.string.pvr_series_group_removing_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadingSpinner() {
        // Only switches the spinner on when it is off, so a pull gesture that already started it
        // is left alone.
        if (!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadingSpinner() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showDeletionSnackBarFor(SeriesGroup seriesGroup) {
        // The message names the deleted group. setDuration replaces the long length given to make,
        // so the snackbar times out after the short duration.
        Snackbar.make(getActivity().findViewById(android.R.id.content),
                getString(R.string.pvr_series_group_removing_snack_undo, seriesGroup.getTitle()), Snackbar.LENGTH_LONG)
                .setAction("Undo", v -> presenter.undoSerieGroupDeletionProcess(seriesGroup))
                .setDuration(Snackbar.LENGTH_SHORT)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        // A timeout and a press on Undo both confirm. On Undo the presenter has
                        // already taken that group out of the pending pool, so confirming sends
                        // only the groups still pending, or does nothing if none are. Other
                        // dismissals, such as a swipe or a newer snackbar, leave the group pending
                        // until a later confirmation.
                        if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                            presenter.confirmSerieGroupDeletion();
                        } else if (event == Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            presenter.confirmSerieGroupDeletion();
                        }
                    }
                }).show();

    }
}
