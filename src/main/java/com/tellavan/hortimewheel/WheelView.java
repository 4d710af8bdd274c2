/*
 * Shows a horizontally scrolling, snapping wheel of time labels loaded from a string-array
 * resource, padded at each end with getNumberOfOffsetItems() filler items, with optional
 * previous/next jump buttons among the filler. Callers set a live time (inserted as an extra label
 * when its minutes are non-zero) and a prime time; these positions, and showJumpItems, only shape
 * the items built by initHorizontalScrollView, so it must run again after they change. Scroll
 * events from the snapping scroll view update the selected item, notify the selection listener and
 * show flags pointing toward the live or prime item when it is off screen; tapping a flag or label
 * scrolls there. Positions come in two forms: label positions in labelValues, and scroll indices
 * in wheelItems, which are label positions plus getNumberOfOffsetItems().
 */
package com.tellavan.hortimewheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ch.rentevel.R;
import com.tellavan.hortimewheel.scroll_view.SnappingHorizontalScrollView;
import com.tellavan.hortimewheel.time_wheel_items.EmptyWheelItem;
import com.tellavan.hortimewheel.time_wheel_items.JumpWheelItem;
import com.tellavan.hortimewheel.time_wheel_items.LiveWheelItem;
import com.tellavan.hortimewheel.time_wheel_items.TimeWheelItem;
import com.tellavan.hortimewheel.time_wheel_items.WheelItem;

import java.util.ArrayList;
import java.util.Arrays;

public class WheelView extends FrameLayout {

    private static final String TAG = "WheelView";
    /**
     * One entry per child of the container, in order: leading offset items, one item per label,
     * trailing offset items; indexed by scroll index.
     */
    private ArrayList<WheelItem> wheelItems;
    /**
     * Time labels from the wheel_values array plus any inserted live label; the hour of index 0 is
     * the base for turning times into positions.
     */
    private ArrayList<String> labelValues;
    private SnappingHorizontalScrollView scrollView;

    private String initTime;
    /**
     * Label position of the live item, or -1 after removeInitTime; 0 until setInitTime is called.
     */
    private int initPosition;
    /**
     * Label position of the prime-time item, or -1 after removePrimeTime; 0 until setPrimeTime is
     * called.
     */
    private int primeTimePosition;

    /**
     * Label position (without offset items) of the item last reached by scrolling; -1 until the
     * first scroll event.
     */
    private int lastSelectedPosition = -1;
    private OnFlagsTapListener onFlagsTapListener;
    private OnJumpButtonPressedListener onJumpButtonPressedListener;
    private OnWheelViewItemSelected onWheelViewItemSelected;

    /**
     * Default item size in dp, used when the itemWidth/itemHeight attributes are absent and by the
     * code-only constructor.
     */
    public static final int ITEM_WIDTH = 100;
    public static final int ITEM_HEIGHT = 50;

    /**
     * Item size in dp as read; converted to pixels in initHorizontalScrollView.
     */
    private int itemWidth;
    private int itemHeight;
    private ImageView liveArrowLeft;
    private ImageView liveArrowRight;
    private ImageView primeTimeArrowRight;
    private ImageView primeTimeArrowLeft;
    private WheelItem primeTimeItem;

    /**
     * Read only while items are built, so changing it takes effect at the next
     * initHorizontalScrollView.
     */
    private boolean showJumpItems;
    private WheelItem liveItem;
    private WheelItem nextJumpItem;
    private WheelItem prevJumpItem;


    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomStylesValues(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getCustomStylesValues(context, attrs);
        init();
    }

    public WheelView(Context context) {
        super(context);
        itemWidth = ITEM_WIDTH;
        itemHeight = ITEM_HEIGHT;
        init();
    }

    /**
     * Reads item size from the WheelViewItem styleable; the finally block recycles the TypedArray
     * even if a read throws.
     */
    private void getCustomStylesValues(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WheelViewItem, 0, 0);

        try{
            itemWidth = ta.getInteger(R.styleable.WheelViewItem_itemWidth, ITEM_WIDTH);
            itemHeight= ta.getInteger(R.styleable.WheelViewItem_itemHeight, ITEM_HEIGHT);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Inflation comes first because the scroll view, container and arrows are looked up in the
     * inflated layout; labels load before the scroll view, which is sized and filled from
     * labelValues.
     */
    public void init() {
        inflate(getContext(), R.layout.wheel_layout, this);
        labelValues = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.wheel_values)));
        initHorizontalScrollView();
        initArrowButtons();
    }

    public void initHorizontalScrollView() {
        wheelItems = new ArrayList<>();

        // Converts dp to whole pixels for the display density; e.g. 100 dp at density 2.0 gives
        // 200.
        int itemWidthIn_dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemWidth, this.getResources().getDisplayMetrics()));
        int itemHeightIn_dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeight, this.getResources().getDisplayMetrics()));

        // The scroll view is configured before items are built; wheelItems was reset above so a
        // rebuild does not append to old entries.
        _initSnappingScrollView(itemWidthIn_dp);
        _initWithData(itemWidthIn_dp, itemHeightIn_dp);
    }

    /**
     * All four flags start hidden; the scroll listener and refreshArrowButtons decide when to show
     * them. Click handlers call onFlagsTapListener without a null check, so it must be set before
     * a flag can be tapped.
     */
    private void initArrowButtons() {
        liveArrowLeft = (ImageView) findViewById(R.id.arrow_live_left);
        liveArrowRight = (ImageView) findViewById(R.id.arrow_live_right);
        primeTimeArrowRight = (ImageView) findViewById(R.id.arrow_prime_time_right);
        primeTimeArrowLeft = (ImageView) findViewById(R.id.arrow_prime_time_left);
        primeTimeArrowRight.setVisibility(INVISIBLE);
        primeTimeArrowLeft.setVisibility(INVISIBLE);
        liveArrowLeft.setVisibility(INVISIBLE);
        liveArrowRight.setVisibility(INVISIBLE);
        liveArrowLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelView.this.onFlagsTapListener.leftLiveTap();
                // Converts the live label position to a scroll index before scrolling.
                scrollView.scrollToItem(WheelView.this.initPosition + scrollView.getNumberOfOffsetItems());
            }
        });
        liveArrowRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelView.this.onFlagsTapListener.rightLiveTap();
                scrollView.scrollToItem(WheelView.this.initPosition + scrollView.getNumberOfOffsetItems());
            }
        });
        primeTimeArrowLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelView.this.onFlagsTapListener.leftPrimeTap();
                scrollView.scrollToItem(primeTimePosition + scrollView.getNumberOfOffsetItems());
            }
        });
        primeTimeArrowRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelView.this.onFlagsTapListener.rightPrimeTap();
                scrollView.scrollToItem(primeTimePosition + scrollView.getNumberOfOffsetItems());
            }
        });
    }

    /**
     * Defers the flag update to the next layout pass and uses lastSelectedPosition in place of a
     * scroll event's item.
     */
    public void refreshArrowButtons() {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                Rect scrollViewBounds = new Rect();
                scrollView.getHitRect(scrollViewBounds);

                // getLocalVisibleRect returns true when any part of the item's view is visible, in
                // which case no flag is needed.
                if (liveItem.getView().getLocalVisibleRect(scrollViewBounds)) {
                    liveArrowLeft.setVisibility(INVISIBLE);
                    liveArrowRight.setVisibility(INVISIBLE);
                } else {

                    // Before any scroll, lastSelectedPosition is -1, so this is one below the
                    // offset count and under every live index, which shows the right flag; when it
                    // equals the live index neither branch runs and the flags keep their state.
                    int selectedInScrollPosition = (lastSelectedPosition + scrollView.getNumberOfOffsetItems());
                    if (initPosition == -1) {
                        liveArrowRight.setVisibility(INVISIBLE);
                        liveArrowLeft.setVisibility(INVISIBLE);
                    } else if (selectedInScrollPosition > initPosition + scrollView.getNumberOfOffsetItems()) {
                        liveArrowLeft.setVisibility(VISIBLE);
                        liveArrowRight.setVisibility(INVISIBLE);
                    } else if (selectedInScrollPosition < initPosition + scrollView.getNumberOfOffsetItems()) {
                        liveArrowRight.setVisibility(VISIBLE);
                        liveArrowLeft.setVisibility(INVISIBLE);
                    }
                }

                if (primeTimeItem.getView().getLocalVisibleRect(scrollViewBounds)) {
                    primeTimeArrowRight.setVisibility(INVISIBLE);
                    primeTimeArrowLeft.setVisibility(INVISIBLE);
                } else {

                    int selectedInScrollPosition = (lastSelectedPosition + scrollView.getNumberOfOffsetItems());
                    // Prime flags use GONE rather than INVISIBLE, so they take no layout space
                    // when hidden.
                    if (primeTimePosition == -1) {
                        primeTimeArrowRight.setVisibility(GONE);
                        primeTimeArrowLeft.setVisibility(GONE);
                    } else if (selectedInScrollPosition > primeTimePosition + scrollView.getNumberOfOffsetItems()) {
                        primeTimeArrowLeft.setVisibility(VISIBLE);
                        primeTimeArrowRight.setVisibility(GONE);
                    } else if (selectedInScrollPosition < primeTimePosition + scrollView.getNumberOfOffsetItems()) {
                        primeTimeArrowRight.setVisibility(VISIBLE);
                        primeTimeArrowLeft.setVisibility(GONE);
                    }
                }

                // Removes itself so the update runs once per call; removeOnGlobalLayoutListener
                // exists only from API 16, older devices use the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
    }

    /**
     * Registers the listener that keeps selection and flags in step with the item the scroll view
     * snaps to; currentItemNum there is a scroll index.
     */
    private void _initSnappingScrollView(int itemWidthIn_dp) {
        initialising = true;
        scrollView = (SnappingHorizontalScrollView) findViewById(R.id.scroll_view);
        scrollView.setItemWidth(itemWidthIn_dp);
        // Counts labelValues as it is now, so a live label inserted later needs a rebuild for this
        // count to match.
        scrollView.setNumberOfRealItems(labelValues.size());
        scrollView.setOnScrolledToITemListener(new SnappingHorizontalScrollView.OnScrolledToItemListener() {
            @Override
            public void scrolledToItem(int currentItemNum) {
                Rect scrollViewBounds = new Rect();
                scrollView.getHitRect(scrollViewBounds);

                if (liveItem.getView().getLocalVisibleRect(scrollViewBounds)) {
                    liveArrowLeft.setVisibility(INVISIBLE);
                    liveArrowRight.setVisibility(INVISIBLE);
                } else {
                    if (initPosition == -1) {
                        liveArrowRight.setVisibility(INVISIBLE);
                        liveArrowLeft.setVisibility(INVISIBLE);
                    } else if (currentItemNum > initPosition + scrollView.getNumberOfOffsetItems()) {
                        liveArrowLeft.setVisibility(VISIBLE);
                        liveArrowRight.setVisibility(INVISIBLE);
                    } else if (currentItemNum < initPosition + scrollView.getNumberOfOffsetItems()) {
                        liveArrowRight.setVisibility(VISIBLE);
                        liveArrowLeft.setVisibility(INVISIBLE);
                    }
                }

                // Clears the previous selection and the live item's selected state; skipped before
                // the first scroll event.
                if (lastSelectedPosition != -1) {
                    wheelItems.get(lastSelectedPosition + scrollView.getNumberOfOffsetItems()).setSelected(false);
                    wheelItems.get(initPosition + scrollView.getNumberOfOffsetItems()).setSelected(false);
                }

                // Stores the label position; e.g. with 3 offset items, scroll index 7 is label 4.
                lastSelectedPosition = currentItemNum - scrollView.getNumberOfOffsetItems();

                markItemAsSelected(currentItemNum);

                if (onWheelViewItemSelected != null) {
                    onWheelViewItemSelected.onItemSelected(lastSelectedPosition, wheelItems.get(currentItemNum));
                }

                // A missing prime time hides its flags before the visibility check, so
                // primeTimeItem is not read then.
                if (primeTimePosition == -1 || primeTimeItem.getView().getLocalVisibleRect(scrollViewBounds)) {
                    primeTimeArrowRight.setVisibility(GONE);
                    primeTimeArrowLeft.setVisibility(GONE);
                } else {
                    if (currentItemNum > primeTimePosition + scrollView.getNumberOfOffsetItems()) {
                        primeTimeArrowLeft.setVisibility(VISIBLE);
                        primeTimeArrowRight.setVisibility(GONE);
                    } else if (currentItemNum < primeTimePosition + scrollView.getNumberOfOffsetItems()) {
                        primeTimeArrowRight.setVisibility(VISIBLE);
                        primeTimeArrowLeft.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds container children and wheelItems in the same order, so scroll index i is both the
     * container's child i and wheelItems.get(i).
     */
    private void _initWithData(int itemWidthIn_dp, int itemHeightIn_dp) {

        WheelItem wheelItem = null;


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        linearLayout.removeAllViews();
        // leading offset items, optionally holding the "previous" jump button
        for (int i = 0; i < scrollView.getNumberOfOffsetItems(); i++) {

            // The previous button takes leading slot 1 and the next button trailing slot count-2,
            // the mirror slots second from each outer edge; e.g. with 3 offset items both are the
            // middle slot, and with fewer than 2 neither appears.
            if (showJumpItems && i == 1) {
                prevJumpItem = createLeftJumpItem(itemWidthIn_dp, itemHeightIn_dp, getContext().getString(R.string.prev_btn_label));
                wheelItems.add(prevJumpItem);
                linearLayout.addView(prevJumpItem.getView());
            } else {
                wheelItem = createEmptyItem(itemWidthIn_dp, itemHeightIn_dp);
                wheelItems.add(wheelItem);
                linearLayout.addView(wheelItem.getView());
            }
        }


        // one item per time label
        for (int i = 0; i < labelValues.size(); i ++) {
            // Uses initPosition as set before this build; at -1 no item is live and liveItem keeps
            // whatever an earlier build set.
            if (i == initPosition) {
                wheelItem = new LiveWheelItem(i, getContext());
                liveItem = wheelItem;
            } else {
                wheelItem = new TimeWheelItem(i, getContext());
            }

            // The prime item may be the live item too when both positions match.
            if(i == primeTimePosition) {
                primeTimePosition = i;
                primeTimeItem = wheelItem;
            }

            wheelItem.setWidth(itemWidthIn_dp);
            wheelItem.setHeight(itemHeightIn_dp);

            wheelItem.setText(labelValues.get(i));
            setOnWheelViewItemTapped(i, wheelItem);
            wheelItems.add(wheelItem);

            linearLayout.addView(wheelItem.getView());
        }



        // trailing offset items, optionally holding the "next" jump button
        for (int i = 0; i < scrollView.getNumberOfOffsetItems(); i++) {

            if (showJumpItems && i == scrollView.getNumberOfOffsetItems() - 2) {
                nextJumpItem = createRightJumpItem(itemWidthIn_dp, itemHeightIn_dp, getContext().getString(R.string.next_btn_label));
                wheelItems.add(nextJumpItem);
                linearLayout.addView(nextJumpItem.getView());
            } else {
                wheelItem = createEmptyItem(itemWidthIn_dp, itemHeightIn_dp);
                wheelItems.add(wheelItem);
                linearLayout.addView(wheelItem.getView());
            }
        }
    }

    /**
     * Builds a jump button the size of a wheel item; its tap calls onJumpButtonPressedListener
     * with no null check, so that listener must be set whenever jump items are shown.
     */
    private WheelItem createRightJumpItem(int itemWidthIn_dp, int itemHeightIn_dp, String nextBtnLabel) {
        WheelItem button = new JumpWheelItem(getContext());
        button.setText(nextBtnLabel);
        button.setWidth(itemWidthIn_dp);
        button.setHeight(itemHeightIn_dp);

        button.onItemClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onJumpButtonPressedListener.presedRightJumpButton();
            }
        });
        return button;
    }

    /**
     * Same as createRightJumpItem but reports the left button.
     */
    private WheelItem createLeftJumpItem(int itemWidthIn_dp, int itemHeightIn_dp, String nextBtnLabel) {
        WheelItem button = new JumpWheelItem(getContext());
        button.setText(nextBtnLabel);
        button.setWidth(itemWidthIn_dp);
        button.setHeight(itemHeightIn_dp);
        button.onItemClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onJumpButtonPressedListener.presedLeftJumpButton();
            }
        });

        return button;
    }

    /**
     * Filler with no tap handler that only occupies one item's width in the padding.
     */
    private WheelItem createEmptyItem(int itemWidthIn_dp, int itemHeightIn_dp) {
        WheelItem empty = new EmptyWheelItem(getContext());
        empty.setWidth(itemWidthIn_dp);
        empty.setHeight(itemHeightIn_dp);

        return empty;
    }

    public void setInitTime(String liveTime) {
        // Drops the label inserted for the previous live time; times ending in ":00" are skipped
        // so a label they share with the array stays.
        if(initTime != null && !initTime.endsWith(":00")) {
            labelValues.remove(initTime);
        }
        initTime = liveTime;

        if (initTime.contains(":")) {
            String[] live = initTime.split(":");
            // Converts the hour to a label position relative to the first label's hour, wrapping
            // earlier hours to the end; e.g. with 24 labels starting at 06:00, live 03:15 gives
            // 3+(24-6)=21, then 22 for the non-zero minutes, placing it right after 03:00 at 21.
            initPosition = Integer.parseInt(live[0]);
            if (initPosition < getStartingPositionOfWheel()) {
                initPosition = initPosition + (labelValues.size() - getStartingPositionOfWheel());
            } else {
                initPosition = initPosition - getStartingPositionOfWheel();
            }
            if(!live[1].equals("00")) {
                initPosition ++;
            }
            // A time with non-zero minutes is not among the hour labels, so it is inserted at
            // initPosition, after the last label for a time in the wheel's last hour.
            if (!labelValues.contains(initTime)) {
                // Inserts once, and only when 0 <= initPosition <= size; any other position adds
                // nothing.
                for (int i = 0; i <= labelValues.size(); i++) {
                    if (i == initPosition) {
                        labelValues.add(initPosition, liveTime);
                    }
                }
            }
        }
    }

    public void setShowJumpItems(boolean showHide) {
        this.showJumpItems = showHide;
    }

    /**
     * Converts the prime hour to a label position like setInitTime, ignoring its minutes; it
     * parses initTime's minutes, so setInitTime must be called first.
     */
    public void setPrimeTime(String primeTime) {
        String[] prime = primeTime.split(":");
        primeTimePosition = Integer.parseInt(prime[0]);
        if (primeTimePosition < getStartingPositionOfWheel()) {
            // Wraps like setInitTime, counting only the hour labels and not an inserted live label.
            int hourLabels = labelValues.size();
            if (initTime != null && !initTime.endsWith(":00") && labelValues.contains(initTime)) {
                hourLabels--;
            }
            primeTimePosition = primeTimePosition + (hourLabels - getStartingPositionOfWheel());
        } else {
            primeTimePosition = primeTimePosition - getStartingPositionOfWheel();
        }
        // The inserted live label shifts later labels right by one; e.g. in the 24-label example
        // with 03:15 at 22, prime 05:00 gives 5+(24-6)=23, then 24, where 05:00 now sits.
        if(primeTimePosition >= initPosition && Integer.parseInt(initTime.split(":")[1]) != 0) {
            primeTimePosition++;
        }
    }

    /**
     * Removes the inserted label by position and needs initTime set; initTime itself is kept, so a
     * later setInitTime's removal by value finds nothing to remove.
     */
    public void removeInitTime() {
        String[] liveArr = initTime.split(":");
        if(initPosition != -1 && initPosition != labelValues.size() && !liveArr[1].equals("00")) {
            labelValues.remove(initPosition);
        }
        // -1 keeps the live flags hidden and makes no item live on the next build.
        initPosition = -1;
    }

    public void removePrimeTime() {
        // -1 hides the prime flags and means no prime item on the next build.
        primeTimePosition = -1;
    }

    /**
     * Finds the first label equal to liveTime and scrolls to it; times without ":" or not on the
     * wheel do nothing. Only the found item is marked selected; others are not cleared here.
     */
    public void selectTime(String liveTime) {
        if (liveTime.contains(":")) {
            for (int i = 0; i < labelValues.size() ; i++) {
                if (labelValues.get(i).equals(liveTime)) {
                    int index = i + scrollView.getNumberOfOffsetItems();
                    scrollTo(index);
                    markItemAsSelected(index);
                    return;
                }
            }
        }
    }

    private void markItemAsSelected(int index) {
        wheelItems.get(index).setSelected(true);
    }

    /**
     * Base hour for converting times to positions; throws if labelValues is empty or the text
     * before ":" is not an integer.
     */
    private int getStartingPositionOfWheel() {
        return Integer.parseInt(labelValues.get(0).split(":")[0]);
    }

    /**
     * Captures the label position; tapping scrolls to it as a scroll index.
     */
    private void setOnWheelViewItemTapped(final int positionInWheel, WheelItem wheelItem) {
        wheelItem.onItemClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollToItem(positionInWheel + scrollView.getNumberOfOffsetItems());
            }
        });
    }

    public void setOnFlagsTapListener(OnFlagsTapListener onFlagsTapListener) {
        this.onFlagsTapListener = onFlagsTapListener;
    }

    /**
     * Takes a scroll index (label position plus offset items), not a label position.
     */
    public void scrollTo(int index) {
        scrollView.scrollToItem(index);
    }

    /**
     * prevJumpItem exists only if a build ran with showJumpItems true.
     */
    public void togglePrevJumpButton(boolean show) {
        prevJumpItem.setVisibility(show);
    }

    /**
     * nextJumpItem exists only if a build ran with showJumpItems true.
     */
    public void toggleNextJumpButton(boolean show) {
        nextJumpItem.setVisibility(show);
    }

    /**
     * Receives flag taps; the wheel then scrolls to the live or prime item itself.
     */
    public interface OnFlagsTapListener{
        void leftLiveTap();

        void rightLiveTap();

        void rightPrimeTap();

        void leftPrimeTap();
    }

    /**
     * Receives taps on the jump buttons; the wheel does not scroll for them.
     */
    public interface OnJumpButtonPressedListener{
        void presedRightJumpButton();
        void presedLeftJumpButton();
    }

    public void setOnJumpButtonPressedListener(OnJumpButtonPressedListener onJumpButtonPressedListener) {
        this.onJumpButtonPressedListener = onJumpButtonPressedListener;
    }

    public void setOnWheelViewItemSelected(OnWheelViewItemSelected onWheelViewItemSelected) {
        this.onWheelViewItemSelected = onWheelViewItemSelected;
    }

    /**
     * Called after each scroll event with the label position and its item.
     */
    public interface OnWheelViewItemSelected {
        void onItemSelected(int positionOnWheel, WheelItem item);
    }

    boolean initialising = true;
}
