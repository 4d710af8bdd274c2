/*
 * Titled lane of persons for the search screen. It subscribes to a DataLoader's data stream on the
 * main thread and appends each page to a PersonsAdapter. It shows the title once any item is
 * present, or tells an OnEmptyResultListener when nothing has arrived. Scrolling to the right end
 * asks a paginated loader for more data.
 */
package ch.rentevel.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.BroadcastCrewMembers;
import ch.rentevel.home.DataLoader;
import ch.rentevel.home.Paginated;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

class PersonsLaneView extends LinearLayout {

    private static final String TAG = PersonsLaneView.class.getSimpleName();

    private TextView titleView;

    private DataLoader<BroadcastCrewMembers.BroadcastCrewMember> dataLoader;

    private OnEmptyResultListener emptyResultListener;

    private PersonsAdapter adapter;
    private Mvp.Presenter presenter;

    /**
     * Called when a loaded page leaves the lane with no items at all.
     */
    public interface OnEmptyResultListener {
        void onEmptyResult();
    }

    PersonsLaneView(Context context, Mvp.Presenter presenter) {
        super(context);
        // Set before init() because init() hands the presenter to the adapter; the XML
        // constructors leave it null.
        this.presenter = presenter;
        init();
    }

    public PersonsLaneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonsLaneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setEmptyResultListener(OnEmptyResultListener emptyResultListener) {
        this.emptyResultListener = emptyResultListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void init() {
        // Inflates the shared swimlane layout into this view; that layout must provide title_view
        // and recycler_view.
        inflate(getContext(), R.layout.home_swimlane_view, this);
        titleView = findViewById(R.id.title_view);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        adapter = new PersonsAdapter(getContext(), new ArrayList<>(), presenter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 means rightward, so this fires on every scroll-state change while
                // the lane can no longer scroll right.
                if (!recyclerView.canScrollHorizontally(1)) {
                    onEndReached();
                }
            }
        });
    }

    void setDataLoader(DataLoader<BroadcastCrewMembers.BroadcastCrewMember> dataLoader) {
        this.dataLoader = dataLoader;

        // Only the latest loader is kept in the field, yet each call subscribes again; a stream
        // error is logged and ends that subscription.
        this.dataLoader
            .getDataStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleNewData, this::handleLoadingError);
    }

    private void handleLoadingError(Throwable throwable) {
        LogWrapper.e(TAG, throwable.getMessage(), throwable);
    }

    private void handleNewData(List<BroadcastCrewMembers.BroadcastCrewMember> persons) {
        adapter.add(persons);

        // The count is cumulative, so an empty later page after earlier items keeps the title and
        // does not report an empty result.
        if (adapter.getItemCount() > 0) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            if (emptyResultListener != null) {
                emptyResultListener.onEmptyResult();
            }
        }
    }

    private void onEndReached() {
        // Non-paginated loaders never fetch more, whatever hasMoreData says.
        if (dataLoader instanceof Paginated) {
            if (dataLoader.hasMoreData()) {
                fetchMore();
            }
        }
    }

    public void fetchMore() {
        dataLoader.fetchMore();
    }
}
