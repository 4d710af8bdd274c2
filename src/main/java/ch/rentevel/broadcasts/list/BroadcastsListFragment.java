package ch.rentevel.broadcasts.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.new_ad.images.list.ListsAdController;
import ch.rentevel.pvr.section_list_adapters.GroupingByDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list of broadcasts, placed in layouts under the id listing_fragment. Each row shows the
 * broadcast with its foreground buttons; a horizontal swipe turns the row to its background
 * buttons and back. Supports pull to refresh, section headers, a header view, ad rows, and
 * reports the end of the list while scrolling.
 *
 * Every setter may be called before the view exists; the values are applied when it is created.
 */
public class BroadcastsListFragment extends Fragment {

    /**
     * Error code of a missing network connection.
     */
    public static final int ERROR_NO_NETWORK = -2;

    private static final String SORT_BY_NAME = "name";
    private static final String SORT_BY_DATE = "date";

    private final BroadcastsListAdapter adapter = new BroadcastsListAdapter();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noItemsView;
    private ProgressBar progressBar;

    @StringRes
    private int noItemsText;
    @StringRes
    private int errorText;
    private boolean noItemsShown;
    private boolean progressShown;
    private boolean pullToRefreshEnabled = true;
    private OnBroadcastListEventListener onBroadcastListEventListener;
    private ListsAdController pendingAdController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.broadcasts_list_fragment, container, false);
        recyclerView = view.findViewById(R.id.broadcasts_list);
        swipeRefreshLayout = view.findViewById(R.id.broadcasts_list_swipe_refresh);
        noItemsView = view.findViewById(R.id.broadcasts_list_no_items);
        progressBar = view.findViewById(R.id.broadcasts_list_progress);

        if (pendingAdController != null) {
            ListsAdController adController = pendingAdController;
            pendingAdController = null;
            setImageAdController(adController);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only a downward scroll that shows the last row counts as reaching the end.
                if (dy <= 0 || onBroadcastListEventListener == null) {
                    return;
                }
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onBroadcastListEventListener.onEndOfListReached(firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        new ItemTouchHelper(new SwipeToRevealCallback()).attachToRecyclerView(recyclerView);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (onBroadcastListEventListener != null) {
                onBroadcastListEventListener.onPull();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        applyState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.setAdapter(null);
        recyclerView = null;
        swipeRefreshLayout = null;
        noItemsView = null;
        progressBar = null;
    }

    private void applyState() {
        if (recyclerView == null) {
            return;
        }
        swipeRefreshLayout.setEnabled(pullToRefreshEnabled);
        if (errorText != 0) {
            noItemsView.setText(errorText);
        } else if (noItemsText != 0) {
            noItemsView.setText(noItemsText);
        }
        noItemsView.setVisibility(noItemsShown ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(progressShown && !swipeRefreshLayout.isRefreshing() ? View.VISIBLE : View.GONE);
    }

    public void setNoItemsText(@StringRes int noItemsText) {
        this.noItemsText = noItemsText;
        applyState();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnBroadcastListEventListener(OnBroadcastListEventListener listener) {
        this.onBroadcastListEventListener = listener;
        adapter.setOnActionPerformedListener((broadcast, presenter, button, loadingButton) -> {
            if (onBroadcastListEventListener != null) {
                onBroadcastListEventListener.onButtonActionPerformed(broadcast, presenter, button, loadingButton);
            }
        });
    }

    public void addForegroundButton(Button button) {
        adapter.addForegroundButton(button);
    }

    public void addBackgroundButton(Button button) {
        adapter.addBackgroundButton(button);
    }

    /**
     * Puts a section header above each group of broadcasts the grouping forms.
     */
    public void enableSectionHeaders(GroupingByDate grouping) {
        adapter.setGrouping(grouping);
    }

    /**
     * Shows ad rows (board ad on top, banner at row 14) to users who do not pay.
     */
    public void setImageAdController(ListsAdController adController) {
        if (getContext() == null) {
            pendingAdController = adController;
            return;
        }
        adapter.setAdController(adController,
                ((RentevelApplication) requireContext().getApplicationContext()).getApplicationComponent().getUserContainer());
    }

    public void setHeaderView(View headerView) {
        adapter.setHeaderView(headerView);
    }

    /**
     * Shows the station logo on every row, not only on the first row of a station.
     */
    public void showStationIcon() {
        adapter.forceShowStationIcon();
    }

    public void showProgress() {
        progressShown = true;
        applyState();
    }

    /**
     * Also ends a running pull to refresh.
     */
    public void hideProgress() {
        progressShown = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        applyState();
    }

    public void showNoItemsView() {
        noItemsShown = true;
        applyState();
    }

    public void hideNoItemsView() {
        noItemsShown = false;
        errorText = 0;
        applyState();
    }

    /**
     * Replaces all rows. With resetDateHint the list goes back to its first row, so the dates in
     * view start from the beginning of the new data.
     */
    public void replaceDataSet(List<Broadcast> broadcasts, boolean resetDateHint) {
        adapter.replace(broadcasts);
        errorText = 0;
        noItemsShown = adapter.getBroadcastsCount() == 0 && noItemsShown;
        if (resetDateHint && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        hideProgress();
    }

    public void replaceDataSet(List<Broadcast> broadcasts) {
        replaceDataSet(broadcasts, false);
    }

    /**
     * Replaces all rows with the broadcasts ordered by the sort key: "name" orders by title,
     * "date" or an empty key by begin; any other key keeps the given order. The order is stable,
     * so broadcasts with equal keys keep their given order.
     */
    public void replaceDataSet(List<Broadcast> broadcasts, String sort, boolean sortDirectionDesc, boolean resetDateHint) {
        List<Broadcast> sorted = new ArrayList<>(broadcasts);
        Comparator<Broadcast> comparator = null;
        if (SORT_BY_NAME.equals(sort)) {
            comparator = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(nonNull(a.getTitle()), nonNull(b.getTitle()));
        } else if (sort == null || sort.isEmpty() || SORT_BY_DATE.equals(sort)) {
            comparator = (a, b) -> Long.compare(beginOf(a), beginOf(b));
        }
        if (comparator != null) {
            Collections.sort(sorted, sortDirectionDesc ? comparator.reversed() : comparator);
        }
        replaceDataSet(sorted, resetDateHint);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static long beginOf(Broadcast broadcast) {
        return broadcast.getBegin() == null ? 0 : broadcast.getBegin().getTime();
    }

    public void appendDataSet(List<Broadcast> broadcasts) {
        adapter.append(broadcasts);
        hideProgress();
    }

    public void removeItem(Broadcast broadcast) {
        adapter.remove(broadcast);
    }

    /**
     * Puts the broadcast in place of the row with the same id.
     */
    public void replaceItem(Broadcast broadcast) {
        adapter.replaceItem(broadcast);
    }

    /**
     * Stops the loading indicators; a list without rows then shows the no network text.
     */
    public void setError(int errorCode) {
        if (adapter.getBroadcastsCount() == 0) {
            errorText = errorCode == ERROR_NO_NETWORK ? R.string.general_toast_no_network : R.string.general_error_happened;
            noItemsShown = true;
        }
        hideProgress();
    }

    /**
     * Scrolls to the broadcast with this index in the data set; a negative index scrolls to the
     * top.
     */
    public void scrollToItem(int broadcastIndex) {
        if (recyclerView == null) {
            return;
        }
        int position = broadcastIndex < 0 ? 0 : adapter.getPositionOfBroadcast(broadcastIndex);
        if (position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public void enablePullToRefresh() {
        pullToRefreshEnabled = true;
        applyState();
    }

    public void disablePullToRefresh() {
        pullToRefreshEnabled = false;
        applyState();
    }

    public interface OnItemClickListener {
        void onItemClick(Broadcast broadcast);

        void onIconClick(Broadcast broadcast);
    }

    /**
     * A horizontal swipe turns a broadcast row between its front and its background buttons; the
     * row stays in the list.
     */
    private class SwipeToRevealCallback extends ItemTouchHelper.SimpleCallback {

        SwipeToRevealCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public int getSwipeDirs(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (!adapter.isBroadcastRow(viewHolder.getAdapterPosition())) {
                return 0;
            }
            return super.getSwipeDirs(rv, viewHolder);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.toggleRevealed(viewHolder.getAdapterPosition());
        }
    }
}
