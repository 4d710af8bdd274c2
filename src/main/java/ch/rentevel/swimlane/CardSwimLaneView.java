/*
 * Shows a vertical lane made of a title, an optional link and a horizontal RecyclerView of cards
 * fed by a PagingAdapter. Every constructor inflates the layout and colours it by night mode.
 * setAdapter, or create, then attaches the adapter and hands over any listeners stored earlier,
 * and scrolling to the right edge asks the adapter for another page. The result-listener methods
 * and init go through the adapter, so setAdapter must run before them. init starts the adapter's
 * first fetch only once.
 */
package ch.rentevel.swimlane;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.utilities.logging.LogWrapper;

public class CardSwimLaneView<T> extends LinearLayout {
    private final static String TAG = CardSwimLaneView.class.getSimpleName();
    private PagingAdapter.OnStateListener onStateListener;
    private OnItemClickListener<T> onItemClickListener;
    private TextView titleView;
    private TextView linkView;
    private PagingAdapter<T, CardViewHolder<T>> adapter;

    public CardSwimLaneView(Context context) {
        super(context);
        initViews();
    }

    public CardSwimLaneView(Context context, AttributeSet attrs) {
        // Passes swimLaneStyle as the default style attribute, so lanes inflated from XML, and
        // those built by create, take the theme's lane style.
        super(context, attrs, R.attr.swimLaneStyle);
        initViews();
    }

    public CardSwimLaneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public CardSwimLaneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public static <R> CardSwimLaneView<R> create(Context context, PagingAdapter<R, CardViewHolder<R>> adapter) {
        CardSwimLaneView<R> swimLaneView = new CardSwimLaneView<>(context, null);
        swimLaneView.setAdapter(adapter);
        return swimLaneView;
    }

    public void setEmptyResultListener(OnEmptyResultListener emptyResultListener) {
        // Adds rather than replaces, so it behaves the same as addOnEmptyResultListener. The
        // adapter passes its whole item list, so size 0 means the lane has no items at all, not
        // just an empty page. Because a loading error also notifies listeners, a first page that
        // fails counts as empty too.
        adapter.addOnResultListener(r -> {
            if (r.size() == 0) {
                emptyResultListener.onEmptyResult();
            }
        });
    }

    public void addOnEmptyResultListener(OnEmptyResultListener emptyResultListener) {
        adapter.addOnResultListener(r -> {
            if (r.size() == 0) {
                emptyResultListener.onEmptyResult();
            }
        });
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideOnEmpty(boolean hideWhenEmpty) {
        if (hideWhenEmpty) {
            adapter.addOnResultListener(items -> {
                if (items.size() > 0) {
                    titleView.setVisibility(VISIBLE);
                    // The link reappears only if a click listener is set;
                    // setOnLinkClickListener(null) clears it, so a lane without a link keeps it
                    // hidden.
                    if (linkView.hasOnClickListeners()) {
                        linkView.setVisibility(VISIBLE);
                    }
                } else {
                    LogWrapper.d(TAG, "laneEmpty() -> hidding()");
                    setVisibility(GONE);
                    titleView.setVisibility(GONE);
                    linkView.setVisibility(GONE);
                }
            });
        } else {
            // Replaces every result listener with a no-op, which also drops empty-result listeners
            // added earlier through this view.
            adapter.setOnResultListeners(items -> { });
        }
    }

    public void setAdapter(PagingAdapter<T, CardViewHolder<T>> adapter) {
        this.adapter = adapter;
        // Listeners set before any adapter are held in fields and passed on here, so setters and
        // setAdapter may be called in either order.
        if (this.onStateListener != null) {
            adapter.setOnStateListener(onStateListener);
        }
        if (this.onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        initRecycleView(adapter);
    }

    private void initRecycleView(PagingAdapter<T, CardViewHolder<T>> adapter) {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        if (RentevelApplication.isNightModeOn) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
        }

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts margin_8 on all four sides of every card, so neighbouring cards end up two
                // margins apart.
                int margin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_8);
                outRect.set(margin, margin, margin, margin);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 checks whether the list can still move right. Because the check runs
                // on every scroll-state change, the end can be reported several times.
                // PagingAdapter.fetchMore ignores those calls while loading or after the end.
                if (!recyclerView.canScrollHorizontally(1)) {
                    onEndReached();
                }
            }
        });
    }

    private void initViews() {
        // inflate attaches swimlane_view to this lane, which is why findViewById on this view
        // finds the title, the link and later the RecyclerView.
        View view = inflate(getContext(), R.layout.swimlane_view, this);
        titleView = findViewById(R.id.title_view);
        linkView = findViewById(R.id.link_view);
        if (RentevelApplication.isNightModeOn) {
            view.setBackgroundColor(getResources().getColor(R.color.gray_dark));
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.gray_very_light));
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    public void init() {
        // Guards against a second first fetch, since SwimLaneContainer calls init again on every
        // scroll.
        if (!adapter.isInitialized()) {
            LogWrapper.d(TAG, "init(fetch): " + getTitle());
            adapter.initialize();
        } else {
            LogWrapper.d(TAG, "init(ALREADY_INITIALIZED)" + getTitle());
        }
    }

    public void initAndLimitPaging() {
        if (!adapter.isInitialized()) {
            // Only one page is loaded: initializeAndLimitPaging marks the end as reached right
            // after starting the first request.
            adapter.initializeAndLimitPaging();
        }
    }

    private void onEndReached() {
        adapter.fetchMore();
    }

    public void setOnLinkClickListener(OnClickListener onLinkClickListener) {
        // Both branches store the listener. A null listener clears the link's listener and hides
        // the link.
        if (onLinkClickListener != null) {
            linkView.setOnClickListener(onLinkClickListener);
            linkView.setVisibility(VISIBLE);
        } else {
            linkView.setOnClickListener(onLinkClickListener);
            linkView.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        // Kept so that an adapter attached later through setAdapter receives it too.
        this.onItemClickListener = onItemClickListener;
        if (this.adapter != null) {
            this.adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public interface OnItemClickListener<T> {
        void onClick(T item);
    }

    public interface OnEmptyResultListener {
        void onEmptyResult();
    }
}
