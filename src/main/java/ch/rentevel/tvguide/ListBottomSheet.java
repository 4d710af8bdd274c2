/*
 * Base view for a scrolling list shown as a Material bottom sheet. Subclasses call init with a
 * layout that contains a RecyclerView with id recycler_view, and init creates the one item list
 * shared by the adapter, setItems and clear. initBehaviour must run before expand, peek, hide,
 * collapse, toggle or isExpanded, since all of them use the behavior. The view's layout params
 * must carry a BottomSheetBehavior, or BottomSheetBehavior.from throws. An optional overlay is
 * shown on peek, hides the sheet when tapped, and is set GONE whenever the sheet reaches the
 * hidden state.
 */
package ch.rentevel.tvguide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

abstract class ListBottomSheet<T> extends NestedScrollView {

  private static final String TAG = "ListBottomSheet";

  private BottomSheetBehavior behavior;
  private View overlay;
  private RecyclerView.Adapter adapter;
  /**
   * The single list instance passed to the adapter. setItems and clear change it in place rather
   * than replacing it, so the adapter keeps seeing the current contents.
   */
  private List<T> itemList;

  protected OnItemSelectedListener<T> onItemSelectedListener;

    public ListBottomSheet(Context context) {
        super(context);
    }

    public ListBottomSheet(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListBottomSheet(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The order is required. The layout is inflated first so findViewById can find the recycler
     * view, and the list is created before generateAdapter because the adapter keeps that
     * reference.
     */
    protected void init(int viewLayout) {
        inflate(getContext(), viewLayout, this);
        itemList = new ArrayList<>();
        adapter = generateAdapter(itemList);
        generateRecyclerView(adapter);
    }

    protected abstract RecyclerView.Adapter generateAdapter(List<T> itemList);

    /**
     * Peek height is the sheet's measured height, capped at 16/25 of the screen height. On a 2000
     * px tall display the cap is 1280 px, so a 900 px sheet peeks at 900 and a 1500 px sheet peeks
     * at 1280. The sheet must have been measured, or the result is 0.
     */
    private int calculatePeekHeight() {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int maxSheetHeight = displayMetrics.heightPixels * 16 / 25;
            if (this.getMeasuredHeight() < maxSheetHeight) {
                return this.getMeasuredHeight();
            } else return maxSheetHeight;
    }

    private void generateRecyclerView(RecyclerView.Adapter adapter) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            recyclerView.setAdapter(adapter);
            // With nested scrolling off, scroll gestures are handled by this enclosing
            // NestedScrollView instead of the inner list.
            recyclerView.setNestedScrollingEnabled(false);

    }

    public void setItems(Collection<T> items) {
        LogWrapper.d(TAG, "setItems()");
        itemList.clear();
        itemList.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void expand() {
        LogWrapper.d(TAG, "expand()");
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bringToFront();
    }

    public void peek() {
        LogWrapper.d(TAG, "peek()");
        // The peek height is recomputed on each call, so changes in content height since the last
        // peek are picked up.
        behavior.setPeekHeight(calculatePeekHeight());
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (overlay != null) {
            overlay.setVisibility(VISIBLE);
            overlay.bringToFront();
        }
        bringToFront();
    }

    public void hide() {
        LogWrapper.d(TAG, "hide()");
        // The state is set only when the sheet is not already hidden.
        if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void collapse() {
        LogWrapper.d(TAG, "collapse()");
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Cycles expanded to collapsed, collapsed to hidden, and hidden to expanded. Any other state,
     * such as dragging or settling, is left unchanged.
     */
    public void toggle() {
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public boolean isExpanded() {
        return behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void clear() {
        itemList.clear();
        adapter.notifyDataSetChanged();
    }

    public void setOverlay(final View overlay) {
        this.overlay = overlay;
        // A tap on the overlay hides the sheet. The state callback then sets the overlay GONE once
        // the hidden state is reached.
        overlay.setOnClickListener(view -> { hide();});
    }

    public void initBehaviour() {
        LogWrapper.d(TAG, "initBehaviour()");
          behavior = BottomSheetBehavior.from(this);
            behavior.setHideable(true);
            // The sheet starts hidden, so it stays out of view until expand, peek or toggle is
            // called.
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    LogWrapper.d(TAG, "onStateChanged = " + newState);
                    // Only the hidden state removes the overlay. It is made visible again only by
                    // peek.
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                        if (overlay != null) {
                            overlay.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
    }

    interface OnItemSelectedListener<L> {
        void onItemSelected(L l);
    }

    /**
     * Declared as an inner class so its T is the sheet's item type. itemList keeps the reference
     * passed in, which is the sheet's shared list.
     */
    public abstract class ListAdapter<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

        List<T> itemList;
        protected OnItemSelectedListener<T> listener;

        ListAdapter(List<T> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
            this.listener = listener;
        }
    }
}
