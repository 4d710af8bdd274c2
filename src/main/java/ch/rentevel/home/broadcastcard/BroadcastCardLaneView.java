/*
 * Shows a horizontal lane of broadcast cards fed by a DataLoader. setDataLoader subscribes to the
 * loader's stream, and each emitted list is appended to the adapter on the main thread. Scrolling
 * to the right end asks paginated loaders for more, and those results come back through the same
 * stream. The title and link appear only once the lane holds items, an empty lane is reported to
 * the empty-result listener, and cards bind only after setFragmentActivity has supplied an
 * activity.
 */
package ch.rentevel.home.broadcastcard;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.DataLoader;
import ch.rentevel.home.Paginated;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BroadcastCardLaneView extends LinearLayout {

    private static final String TAG = "BroadcastCardLaneView";
    /**
     * Needed for every card bind; while it is null, onBindViewHolder leaves holders unbound.
     */
    private FragmentActivity fragmentActivity;
    private BroadcastsAdapter adapter;
    private TextView titleView;
    private TextView linkView;
    private DataLoader<Broadcast> dataLoader;
    private OnEmptyResultListener emptyResultListener;
    /**
     * Holds the data stream subscription made in setDataLoader.
     */
    private CompositeDisposable compositeDisposable;

    public BroadcastCardLaneView(Context context) {
        super(context);
        init();
    }

    public BroadcastCardLaneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BroadcastCardLaneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BroadcastCardLaneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setEmptyResultListener(OnEmptyResultListener emptyResultListener) {
        this.emptyResultListener = emptyResultListener;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void init() {
        compositeDisposable = new CompositeDisposable();
        LayoutInflater.from(getContext()).inflate(R.layout.home_swimlane_view, this);
        titleView = findViewById(R.id.title_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        linkView = findViewById(R.id.link_view);
        adapter = new BroadcastsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs on scroll state changes, so reaching the end is noticed when the
                // user scrolls, not on the first layout; false for direction 1 means the right
                // edge is reached.
                if(!recyclerView.canScrollHorizontally(1)) {
                    onEndReached();
                }
            }
        });
    }

    public void setDataLoader(DataLoader<Broadcast> dataLoader) {
        this.dataLoader = dataLoader;
        // Each call adds a new subscription, so setting a second loader keeps the first one's
        // stream feeding the same adapter.
        compositeDisposable.add(this.dataLoader.getDataStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        broadcasts -> handleNewData(broadcasts),
                        throwable -> handleLoadingError(throwable)
                ));
    }

    private void handleLoadingError(Throwable throwable) {
        LogWrapper.e(TAG, throwable.getMessage(), throwable);
    }

    private void handleNewData(List<Broadcast> broadcasts) {
        adapter.add(broadcasts);
        // The count is checked after appending, so it is cumulative: an empty first result fires
        // the listener, but an empty page after five items keeps the lane shown and stays silent.
        if(adapter.getItemCount() > 0) {
            titleView.setVisibility(VISIBLE);
            // The link shows only if setOnLinkClickListener ran before data arrived; a listener
            // set later leaves it hidden until the next result.
            if(linkView.hasOnClickListeners()) {
                linkView.setVisibility(VISIBLE);
            }
        } else {
            if(emptyResultListener != null) {
                emptyResultListener.onEmptyResult();
            }
        }
    }

    private void onEndReached() {
        // Non-paginated loaders never fetch more on scroll, and paginated ones stop once
        // hasMoreData is false.
        if(dataLoader instanceof Paginated && dataLoader.hasMoreData()) {
            dataLoader.fetchMore();
        }
    }

    public void setOnLinkClickListener(View.OnClickListener onClickListener) {
        linkView.setOnClickListener(onClickListener);
    }

    public void fetchMore() {
        // Calls the loader directly, skipping the Paginated and hasMoreData checks of
        // onEndReached; setDataLoader must have run first.
        dataLoader.fetchMore();
    }

    public interface DataInitListener {
        void onInit(List<Broadcast> broadcasts);
    }

    /**
     * Inner rather than static, so binding can read the lane's fragmentActivity.
     */
    class BroadcastsAdapter extends RecyclerView.Adapter<BroadcastViewHolder> {

        private static final String TAG = "BroadcastsAdapter";
        private List<Broadcast> broadcasts;

        public BroadcastsAdapter() {
            broadcasts = new ArrayList<>();
        }

        @NonNull
        @Override
        public BroadcastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BroadcastViewHolder(
                    LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_broadcast_lane_item, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull BroadcastViewHolder holder, int position) {
            if(fragmentActivity == null) {
                return;
            }
            holder.setBroadcast(broadcasts.get(position), fragmentActivity);
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "onBindViewHolder(%s)", holder.id));

        }

        @Override
        public void onViewRecycled(@NonNull BroadcastViewHolder holder) {
            super.onViewRecycled(holder);
            // Releases the holder's binding before the view is reused for another broadcast.
            holder.unbind();
        }

        @Override
        public int getItemCount() {
            return broadcasts.size();
        }

        public void add(List<Broadcast> broadcasts) {
            // Items are only appended, never removed, so pages pile up in load order.
            this.broadcasts.addAll(broadcasts);
            notifyDataSetChanged();
        }
    }

    public interface OnEmptyResultListener {
        void onEmptyResult();
    }
}
