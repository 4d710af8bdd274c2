/*
 * Shows a titled, horizontally scrolling lane of broadcast cards with an optional link. A
 * DataLoader feeds lists through its data stream; they are observed on the main thread and
 * appended to the adapter. Reaching the right end asks paginated loaders for the next batch. Call
 * setFragmentActivity and setOnLinkClickListener before data arrives: cards bind only once an
 * activity is set, and the link is shown only if it already has a listener when a non-empty batch
 * lands.
 */
package ch.rentevel.home;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.logging.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Displays a list of {@link Broadcast}s within a card carousel.
 * Handles the configuration of both the {@link RecyclerView} and a {@link TextView}
 * that acts as a link.
 */
public class BroadcastLaneView extends LinearLayout {
    private static final String TAG = BroadcastLaneView.class.getSimpleName();

    private TextView titleView;
    private RecyclerView recyclerView;
    private BroadcastsAdapter adapter;
    private TextView linkView;
    private FragmentActivity fragmentActivity;
    private DataLoader<Broadcast> dataLoader;

    public BroadcastLaneView(Context context) {
        super(context);
        init();
    }

    public BroadcastLaneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BroadcastLaneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BroadcastLaneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void init() {
        inflate(getContext(), R.layout.home_swimlane_view, this);
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view);
        linkView = findViewById(R.id.link_view);

        adapter = new BroadcastsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes never resize the lane itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Direction 1 means rightward, so this runs whenever a scroll state change finds
                // no more content to the right, including when the lane settles at the end.
                if (!rv.canScrollHorizontally(1)) {
                    onEndReached();
                }
            }
        });
    }

    public void setDataLoader(DataLoader<Broadcast> dataLoader) {
        this.dataLoader = dataLoader;
        // Each call adds a new subscription, and its batches are appended to whatever the adapter
        // already holds.
        this.dataLoader.getDataStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNewData, this::handleLoadingError);
    }

    private void handleLoadingError(Throwable throwable) {
        // Under Rx rules the stream ends after an error, so this subscription delivers no further
        // batches.
        LogWrapper.e(TAG, throwable.getMessage(), throwable);
    }

    private void handleNewData(List<Broadcast> broadcasts) {
        adapter.add(broadcasts);

        // Title and link start in the layout's own state and are only ever made visible here,
        // never hidden again; an empty first batch leaves them unchanged.
        if (adapter.getItemCount() > 0) {
            titleView.setVisibility(VISIBLE);
            if (linkView.hasOnClickListeners()) {
                linkView.setVisibility(VISIBLE);
            }
        }
    }

    private void onEndReached() {
        // Non-paginated loaders are ignored at the end of the lane, so a one-shot list is not
        // fetched again.
        if (dataLoader instanceof Paginated) {
            dataLoader.fetchMore();
        }
    }

    public void setOnLinkClickListener(View.OnClickListener listener) {
        linkView.setOnClickListener(listener);
    }

    public void fetchMore() {
        // Unlike onEndReached this skips the Paginated check, and it needs setDataLoader to have
        // run first.
        dataLoader.fetchMore();
    }

    class BroadcastsAdapter extends RecyclerView.Adapter<BroadcastViewHolder> {

        /**
         * Items are only appended, never removed or deduplicated, so the lane keeps every batch in
         * arrival order.
         */
        private List<Broadcast> broadcasts = new ArrayList<>();

        @Override
        public @NonNull BroadcastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BroadcastViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_broadcast_lane_item, parent, false
            ));
        }

        @Override
        public void onBindViewHolder(@NonNull BroadcastViewHolder holder, int position) {
            // When no activity is set the bind is skipped, so a recycled card keeps whatever it
            // showed before.
            if (fragmentActivity == null) return;
            holder.setBroadcast(broadcasts.get(position), fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return broadcasts.size();
        }

        public void add(List<Broadcast> list) {
            broadcasts.addAll(list);
            // A full refresh rebinds every visible card, not just the newly added range.
            notifyDataSetChanged();
        }
    }

}
