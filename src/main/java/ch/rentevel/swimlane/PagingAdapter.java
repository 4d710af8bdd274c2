/*
 * Shows items page by page from a SwimLaneDataLoader, with one trailing loading card while more
 * may come. fetchMore asks the loader for the next page on the main thread. It then either appends
 * the page through handleNewData or ends paging through handleLoadingError. Both paths pass the
 * whole item list to the result listeners and report to the state listener. Once initialized,
 * binding the loading card starts the next fetch, so scrolling and binding drive paging together.
 * setDataLoader must be called before initialize.
 */
package ch.rentevel.swimlane;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PagingAdapter<T, TVH extends ItemViewHolder<T>> extends RecyclerView.Adapter<TVH> {
    private final static String TAG = PagingAdapter.class.getSimpleName();
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_LOADER = 1;
    private CompositeDisposable disposable = new CompositeDisposable();

    private List<OnResultListener<T>> onResultListeners = new ArrayList<>();
    /**
     * True from a request until its result or error arrives, so at most one loader call runs at a
     * time.
     */
    private boolean isLoading = false;
    private boolean isInitialized = false;
    /**
     * Set by an empty page, by an error or by initializeAndLimitPaging, and never reset here. Once
     * true, fetchMore does nothing and the loading card leaves the item count.
     */
    private boolean hasReachedEnd = false;
    private String debugTag = "";

    private CardFactory<TVH> cardFactory;
    private CardFactory<TVH> loadingCardFactory;
    private SwimLaneDataLoader<T> dataLoader;
    private OnStateListener onStateListener;
    private List<T> items = new ArrayList<>();
    private CardSwimLaneView.OnItemClickListener<T> onItemClickListener;


    public PagingAdapter(CardFactory<TVH> cardFactory) {
        this.cardFactory = cardFactory;
    }

    public void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    public void setLoadingCardFactory(CardFactory<TVH> loadingCardFactory) {
        this.loadingCardFactory = loadingCardFactory;
    }

    public void setOnResultListeners(OnResultListener<T> onResultListener) {
        this.clearOnResultListener();
        this.onResultListeners.add(onResultListener);
    }

    public void addOnResultListener(OnResultListener<T> onResultListener) {
        this.onResultListeners.add(onResultListener);
    }

    public void clearOnResultListener() {
        this.onResultListeners = new ArrayList<>();
    }

    public void setDataLoader(SwimLaneDataLoader<T> swimlaneLoader) {
        this.dataLoader = swimlaneLoader;
    }

    public void fetchMore() {
        LogWrapper.d(TAG + "." + debugTag, String.format(Locale.getDefault(), "fetchMore(): %b, %b", isLoading, hasReachedEnd));
        if (isLoading) {
            return;
        }
        if (hasReachedEnd) {
            return;
        }

        // Set before subscribing, so a loading card bound while the call runs does not start a
        // second request.
        isLoading = true;
        if (onStateListener != null) {
            onStateListener.onLoading();
        }
        LogWrapper.d(TAG + "." + debugTag, "Api.Call()");
        // Results are handled on the main thread, because both handlers change the list and notify
        // the RecyclerView.
        disposable.add(dataLoader.fetchMore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleNewData,
                        this::handleLoadingError
                ));
    }

    private void handleLoadingError(Throwable throwable) {
        LogWrapper.e(TAG + "." + debugTag, throwable.getMessage(), throwable);
        isLoading = false;
        // An error ends paging for good. Items already loaded stay and are reported, so a failed
        // first page looks like an empty lane to result listeners.
        hasReachedEnd = true;
        isInitialized = true;
        notifyResultListeners();
        notifyDataSetChanged();
        if (onStateListener != null) {
            onStateListener.onLoaded();
        }
    }

    private void notifyResultListeners() {
        if (onResultListeners != null && onResultListeners.size() > 0) {
            for (OnResultListener<T> listener : onResultListeners) {
                listener.onResult(items);
            }
        }
    }

    private void handleNewData(List<T> data) {
        isInitialized = true;
        // An empty page marks the end. The refresh removes the loading row because getItemCount
        // stops counting it.
        if (data.isEmpty()) {
            hasReachedEnd = true;
            notifyDataSetChanged();
        } else {
            add(data);
        }
        notifyResultListeners();
        // Cleared only after the listeners have run, so a fetchMore they trigger is ignored.
        isLoading = false;
        if (onStateListener != null) {
            onStateListener.onLoaded();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the items belong to the loading slot. For example, 5 items with more to
        // come gives items at positions 0–4 and the loader at 5.
        if (position >= items.size()) {
            return TYPE_LOADER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public TVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogWrapper.d(TAG + "." + debugTag, "onCreateViewHolder()");
        if (viewType == TYPE_LOADER) {
            // getItemCount only adds the loader position when loadingCardFactory is set, so
            // TYPE_LOADER never reaches here without a factory.
            return loadingCardFactory.get(parent.getContext());
        }
        return cardFactory.get(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull TVH holder, int position) {
        if (position >= items.size()) {
            // Before initialize, binding the loading card does nothing, so the first page waits
            // for initialize. After that, a loading card on screen keeps pulling pages.
            if (isInitialized) {
                fetchMore();
            }

            LogWrapper.d(TAG + "." + debugTag, "onBindViewHolder(LOADING) isLoading:" + isLoading);
            return;
        }

        LogWrapper.d(TAG + "." + debugTag, "onBindViewHolder()");
        final T item = items.get(position);
        holder.setItem(item);
        // Captures this position's item. Each bind replaces the previous click listener. Without
        // an item listener the card keeps the click listener it set itself (broadcast cards).
        if (onItemClickListener != null) {
            // Captures this position's item. Each bind replaces the previous click listener.
            // Without an item listener, the card keeps the click listener it set itself (broadcast
            // cards).
            holder.itemView.setOnClickListener(v -> onItemClickListener.onClick(item));
        }
    }

    @Override
    public void onViewRecycled(@NonNull TVH holder) {
        super.onViewRecycled(holder);
        // Lets the card release what setItem bound before the holder is reused.
        holder.unbind();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with a loading factory and more to come gives 11. Without a
        // factory it gives 10, and paging then relies only on the lane's scroll-end check.
        int countFetching = (loadingCardFactory != null && !hasReachedEnd) ? 1 : 0;
        return items.size() + countFetching;
    }

    public void add(List<T> mediaItems) {
        // Appends without touching the paging flags or notifying result listeners.
        items.addAll(mediaItems);
        notifyDataSetChanged();
    }

    void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }

    public void setOnItemClickListener(CardSwimLaneView.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void each(Interator<T> interator) {
        for (int position = 0; position < items.size(); position++) {
            interator.call(items.get(position), position);
        }
    }

    public void initialize() {
        // Set before the first request, so a loading card bound while the first page loads may
        // call fetchMore, which isLoading then turns away.
        isInitialized = true;
        fetchMore();
    }

    public void initializeAndLimitPaging() {
        initialize();
        // Set after initialize so the first request still goes out. The loading card is dropped
        // from the count at once, and no further page is requested.
        hasReachedEnd = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public interface OnStateListener {
        void onLoading();
        void onLoaded();
    }

    public interface CardFactory<M> {
        M get(Context context);
    }

    public interface OnResultListener<T> {
        void onResult(List<T> items);
    }

    public interface Interator<T> {
        void call(T item, int position);
    }
}
