/*
 * Turns a horizontal scroll view into a wheel that snaps to fixed-width items and reports which
 * item ends up centred. setItemWidth must run first. It derives the offset-item count, the screen
 * width and a starting item, and adds a layout listener that recentres on activeItem. On release,
 * onTouch rounds the finger travel to whole items, clamps the result with limitActiveItemPosition
 * and passes it to scrollToItem. scrollToItem centres the item and reschedules a delayed runnable,
 * which notifies the listener only once the finger is up and the item differs from the last one
 * reported.
 */
package com.tellavan.hortimewheel.scroll_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class SnappingHorizontalScrollView extends HorizontalScrollView implements View.OnTouchListener {

    /**
     * Index into the row of child items, offset items included, of the item to centre.
     */
    private int activeItem = 0;
    /**
     * Last item reported to the listener, so settling again on the same item stays silent.
     */
    private int prevActiveItem = 0;
    private int itemWidth = 0;
    private int numberOfOffsetItems = 0;
    private int numberOfRealItems = 0;
    /**
     * Raw screen x of the touch that the drag distance is measured from.
     */
    private float prevScrollX = 0;
    private boolean stillScrolling = false;
    public static final int DELAY_MILLIS = 400;
    private Runnable waitForIt;
    private OnScrolledToItemListener scrolledToItemListener;
    /**
     * True until the first ACTION_MOVE of a gesture, which then resets the drag origin; UP and
     * CANCEL set it back to true.
     */
    private boolean start = true;
    /**
     * Screen width in pixels from the display metrics, not the view's own width, so centring
     * assumes the view spans the screen.
     */
    private int width;

    public SnappingHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public SnappingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnappingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setOnTouchListener(this);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // notifies the listener once scrolling has settled on a new item
        waitForIt = new Runnable() {
            public void run() {
                // Skipped while a finger is still dragging; the next scrollToItem posts it again.
                if (!stillScrolling) {
                    if (prevActiveItem != activeItem && scrolledToItemListener != null) {
                        scrolledToItemListener.scrolledToItem(activeItem);
                    }
                    prevActiveItem = activeItem;
                }
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int touchX = (int) event.getRawX();
        boolean res = false;
        int touch = event.getAction();

        switch (touch) {
            case MotionEvent.ACTION_DOWN:
                prevScrollX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                // we are scrolling
                stillScrolling = true;
                // The first move replaces the ACTION_DOWN origin, so the drag is measured from
                // where movement began.
                if (start) {
                    prevScrollX = (float) touchX;
                    start = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // check the scrolling direction
                System.out.println("up");
                stillScrolling = false;
                start = true;
                // A finger moving left gives a positive delta and moves to higher items. Example:
                // itemWidth 120 and a 250 px drag give 250/120 ≈ 2.08, which rounds to 2, so
                // activeItem grows by 2. A 50 px drag rounds to 0 and snaps back.
                float delta = prevScrollX - (float) touchX;
                final float div = delta / itemWidth;
                int numberOfItems = Math.round(div);
                activeItem += numberOfItems;
                // Returning true consumes the release, so the base scroll view runs no fling of
                // its own and the snap scroll is the only motion.
                res = true;
                limitActiveItemPosition();

                scrollToItem(activeItem);
                prevScrollX = touchX;
                break;
            case MotionEvent.ACTION_CANCEL:
                stillScrolling = false;
                start = true;
                scrollToItem(activeItem);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;

        }

        // For every other action, false lets the base class scroll along with the finger.
        return res;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setItemWidth(final int itemWidth) {
        this.itemWidth = itemWidth;
        // Integer division, so itemWidth must be non-zero. Example: a 1080 px screen with
        // itemWidth 120 gives 1080/120 = 9, 9/2 = 4, plus 1 = 5 offset items.
        numberOfOffsetItems = getContext().getResources().getDisplayMetrics().widthPixels / itemWidth / 2 + 1;
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Same example: round(9 / 2.0) = round(4.5) = 5. A position stored by setInitPosition
        // before this call is overwritten.
        activeItem = Math.round((float) width / itemWidth / 2.0f);

        // Runs on every layout pass, so each relayout snaps back to activeItem using the current
        // itemWidth.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentItemWidth = SnappingHorizontalScrollView.this.itemWidth;
                // Takes the item's left edge minus half the screen plus half an item, which puts
                // the item's centre at the screen centre. For item 5 at width 120: 600 - (540 -
                // 60) = 120.
                int x = activeItem * currentItemWidth - (width / 2 - currentItemWidth / 2);
                if (x < 0)
                    x = 0;
                smoothScrollTo(x, 0);
            }
        });

    }

    public void setInitPositionAndSelectIt(final int initPosition) {
        this.activeItem = initPosition;
        int x = activeItem * itemWidth - (width / 2 - itemWidth / 2);
        if (x < 0)
            x = 0;
        smoothScrollTo(x, 0);
        // Removing the pending runnable before posting means only the most recent scroll can
        // notify.
        removeCallbacks(waitForIt);
        postDelayed(waitForIt, DELAY_MILLIS);
    }

    public void setInitPosition(int initPosition) {
        // Only stores the index, with no clamping, scrolling or notification; the next layout pass
        // scrolls to it.
        this.activeItem = initPosition;
    }

    public int getNumberOfOffsetItems() {
        return numberOfOffsetItems;
    }

    public void setNumberOfRealItems(int numberOfRealItems) {
        this.numberOfRealItems = numberOfRealItems;
    }

    public void scrollToItem(int position) {
        this.activeItem = position;
        int x = activeItem * itemWidth - (width / 2 - itemWidth / 2);
        if (x < 0) x = 0;
        smoothScrollTo(x, 0);
        // Each call restarts the 400 ms wait, so a burst of calls gives at most one notification,
        // after the last call.
        removeCallbacks(waitForIt);
        postDelayed(waitForIt, DELAY_MILLIS);
    }

    public void scrollToNextItem() {
        activeItem ++;
        limitActiveItemPosition();
        scrollToItem(activeItem);
    }

    public void scrollToPrevItem() {
        activeItem --;
        limitActiveItemPosition();
        scrollToItem(activeItem);
    }

    /**
     * Keeps activeItem within numberOfOffsetItems to numberOfOffsetItems + numberOfRealItems - 1,
     * for example 5 to 14 with 5 offset and 10 real items. With zero real items, the upper bound
     * is applied last and wins, giving offset - 1.
     */
    private void limitActiveItemPosition() {
        if (activeItem < numberOfOffsetItems) {
            activeItem = numberOfOffsetItems;
        }
        if (activeItem > numberOfRealItems-1+numberOfOffsetItems) {
            activeItem = numberOfRealItems-1+numberOfOffsetItems;
        }
    }

    public void setOnScrolledToITemListener(OnScrolledToItemListener listener) {
        this.scrolledToItemListener = listener;
    }

    /**
     * Receives the settled item index, counted with offset items included.
     */
    public interface OnScrolledToItemListener {
        void scrolledToItem(int itemPosition);
    }
}
