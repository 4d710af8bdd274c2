/*
 * A titled horizontal lane of stations that loads its content from a DataLoader and requests
 * further pages when the user scrolls to the right end. setDataLoader subscribes to the loader's
 * data stream on the main thread. Each emitted list is appended to a StationsAdapter, and an empty
 * overall result is reported to an OnEmptyResultListener. The subscription is tied to the window:
 * it is disposed on detach and rebuilt on re-attach from the remembered loader. Errors from the
 * stream are only logged.
 */
package ch.rentevel.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.home.DataLoader;
import ch.rentevel.home.Paginated;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

class StationsLaneView extends LinearLayout {

    private static final String TAG = StationsLaneView.class.getSimpleName();
    private Mvp.Presenter presenter;
    private OnEmptyResultListener emptyResultListener;
    private StationsAdapter adapter;
    private DataLoader<Station> dataLoader;
    private Disposable subscription;
    private TextView titleView;
    private TextView linkView;

    /**
     * presenter is assigned before init because init builds the adapter with it. The layout-based
     * constructors leave it unset.
     */
    StationsLaneView(Context context, Mvp.Presenter presenter) {
        super(context);
        this.presenter = presenter;
        init();
    }

    StationsLaneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    StationsLaneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setEmptyResultListener(OnEmptyResultListener listener) {
        this.emptyResultListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void init() {
        inflate(getContext(), R.layout.home_swimlane_view, this);

        titleView = findViewById(R.id.title_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        linkView = findViewById(R.id.link_view);

        // The adapter starts with an empty mutable list so handleNewData can append pages to it.
        adapter = new StationsAdapter(getContext(), new ArrayList<>(), presenter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 tests rightward scrolling, so false means the end of the lane is in
                // view. This runs on every scroll state change, so onEndReached may fire several
                // times at the end.
                if (!recyclerView.canScrollHorizontally(1)) {
                    onEndReached();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-subscribes only when a loader was set earlier and onDetachedFromWindow cleared the
        // previous subscription. A first attach before setDataLoader does nothing.
        if (dataLoader != null && subscription == null) {
            setDataLoader(dataLoader);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null) {
            // Disposing and nulling the subscription stops updates to a detached view and lets
            // onAttachedToWindow see that it must subscribe again.
            subscription.dispose();
            subscription = null;
        }
        super.onDetachedFromWindow();
    }

    void setDataLoader(DataLoader<Station> dataLoader) {
        this.dataLoader = dataLoader;
        // Any earlier stream is disposed first so two subscriptions never feed the same adapter.
        // The remembered loader is what onAttachedToWindow reuses.
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = this.dataLoader.getDataStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNewData, this::handleLoadingError);
    }

    private void handleLoadingError(Throwable throwable) {
        LogWrapper.e(TAG, throwable.getMessage(), throwable);
    }

    private void handleNewData(List<Station> list) {
        adapter.add(list);
        // Tests the adapter's total, not the new page, so an empty later page keeps the lane as it
        // is. Only a lane empty overall, such as a first page of zero stations, triggers the
        // listener.
        if (adapter.getItemCount() > 0) {
            titleView.setVisibility(VISIBLE);
            // The link appears only if some caller has attached a click listener to it.
            if (linkView.hasOnClickListeners()) {
                linkView.setVisibility(VISIBLE);
            }
        } else if (emptyResultListener != null) {
            emptyResultListener.onEmptyResult();
        }
    }

    private void onEndReached() {
        // Only Paginated loaders are asked for more, and only while hasMoreData reports further
        // pages.
        if (dataLoader instanceof Paginated && dataLoader.hasMoreData()) {
            fetchMore();
        }
    }

    /**
     * Expects setDataLoader to have been called. Results arrive through the existing subscription,
     * not as a return value.
     */
    public void fetchMore() {
        dataLoader.fetchMore();
    }

    public interface OnEmptyResultListener {
        void onEmptyResult();
    }
}
