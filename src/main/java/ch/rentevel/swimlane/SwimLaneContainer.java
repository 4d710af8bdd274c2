/*
 * Stacks CardSwimLaneViews in a vertical scrolling list and starts each lane's first fetch only
 * once the lane lies in the visible area. initVisibleSwimlanes compares each lane's hit rect with
 * the container's drawing rect and calls init on lanes that overlap it. It runs on every scroll
 * change, on init, and after each add, posted so that layout has placed the new lane. Because
 * CardSwimLaneView.init fetches only once, the repeated checks do not refetch.
 */
package ch.rentevel.swimlane;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Locale;

public class SwimLaneContainer extends NestedScrollView {

    private final static String TAG = SwimLaneContainer.class.getSimpleName();
    private LinearLayout linearLayout;

    public SwimLaneContainer(Context context) {
        super(context);
        initLinearLayout();
    }

    public SwimLaneContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLinearLayout();
    }

    public SwimLaneContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLinearLayout();
    }

    void initVisibleSwimlanes() {
        LogWrapper.d(TAG, "initVisibleSwimlanes(): " + linearLayout.getChildCount());

        Rect containerHit = new Rect();
        // The drawing rect includes the scroll offset, so it is the visible window in content
        // coordinates. For example, scrollY 300 and height 800 gives top 300 and bottom 1100.
        getDrawingRect(containerHit);

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View laneView = linearLayout.getChildAt(i);
            boolean isVisible = isVisible(i, containerHit, laneView);
            if (isVisible && laneView instanceof CardSwimLaneView) {
                ((CardSwimLaneView) laneView).init();
            }
        }
    }

    @Override
    public void addView(View child) {
        // Sends children into the inner stack, since this scroll view holds only that one layout.
        linearLayout.addView(child);
    }

    private boolean isVisible(int position, Rect containerHit, View laneView) {
        Rect swimlaneHit = new Rect();
        laneView.getHitRect(swimlaneHit);
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "hit: (%d, %d)", swimlaneHit.top, swimlaneHit.bottom));

        //not initialized if hits are 0
        if (swimlaneHit.top == 0 && swimlaneHit.bottom == 0) {
            return false;
        }

        // Covers three cases: the lane's top is inside the window, its bottom is inside, or it
        // spans the whole window. With a window of 300–1100, a lane at 1000–1400 matches on its
        // top, one at 200–400 on its bottom, and one at 100–1500 on the span.
        boolean isVisible = (containerHit.top <= swimlaneHit.top && swimlaneHit.top <= containerHit.bottom)
                || (containerHit.top <= swimlaneHit.bottom && swimlaneHit.bottom <= containerHit.bottom)
                || (swimlaneHit.top < containerHit.top && swimlaneHit.bottom > containerHit.bottom);

        LogWrapper.d(TAG, String.format(Locale.getDefault(), "isVisible: [%d %d]- [%d %d]: %b", containerHit.top, containerHit.bottom, swimlaneHit.top, swimlaneHit.bottom, isVisible));
        return isVisible;
    }

    public void add(CardSwimLaneView swimlaneView) {
        LogWrapper.d(TAG, "add(Swimlane)");
        linearLayout.addView(swimlaneView);
        // Posted so the check runs after layout has given the new lane its position.
        linearLayout.post(this::initVisibleSwimlanes);
    }

    public void add(CardSwimLaneView swimlaneView, boolean hideIfEmpty) {
        if (hideIfEmpty) {
            // A hidden lane frees its space, so the posted re-check initializes lanes that have
            // moved up into view.
            swimlaneView.setEmptyResultListener(() -> {
                LogWrapper.d(TAG, "hideOnEmpty()");
                swimlaneView.setVisibility(GONE);
                linearLayout.post(this::initVisibleSwimlanes);
            });
        }
        linearLayout.addView(swimlaneView);
        linearLayout.post(this::initVisibleSwimlanes);
    }

    private void initLinearLayout() {
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Calls super because this class's own addView sends children into the inner layout.
        super.addView(linearLayout);
        // The cast picks NestedScrollView's scroll listener over the View one, so scroll changes
        // are reported here.
        setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> initVisibleSwimlanes());
    }

    public void init() {
        initVisibleSwimlanes();
    }

    public void clear() {
        // Empties the stack only; CardSwimLaneView.init state lives in each lane's adapter, so
        // lanes added again keep it.
        linearLayout.removeAllViews();
    }
}
