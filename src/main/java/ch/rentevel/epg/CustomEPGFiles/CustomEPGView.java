/*
 * Draws a scrollable programme grid entirely on its own canvas from a CustomEpgData model. There
 * are no child views, so each frame derives the visible rows and time window from the scroll
 * offset and paints events, time line, time bar, channel column, day box and reset button, with
 * later layers covering earlier ones. Size-dependent work waits for the first onSizeChanged, and
 * requests that arrive earlier (reset, scroll to a date, zoom) are stored and applied there. Every
 * scroll change refreshes the time window and reports it to the interaction listener when it
 * differs. A repeating animator keeps the time line and loading arcs moving, and station logos are
 * fetched with Glide into a per-URL cache.
 */
package ch.rentevel.epg.CustomEPGFiles;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.rentevel.utilities.logging.LogWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The program grid: one row per station against a horizontal time axis.
 *
 * <p>Content coordinates: x grows with time, starting at the left edge of the events area for
 * {@link #timeOffset} (midnight seven days back); y grows with the channel rows below the time bar.
 * The channel column, the time bar and the reset button stay fixed on screen while the grid
 * scrolls. Subclasses add the input handling (touch or D-pad) on top of the scroll range, the
 * hit areas and the position lookups given here.
 */
public abstract class CustomEPGView extends ViewGroup {

    /**
     * Used as the log tag when a station logo fails to load.
     */
    protected static String TAG = "CustomEPGView";

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * The grid spans the same 22 days as the date picker: 7 back, today and 14 ahead.
     */
    private static final int DAYS_BACK = 7;
    private static final int DAYS_FORWARD = 14;
    /**
     * Time bar labels and ticks fall every half hour, starting from firstLabelTime.
     */
    private static final long TIME_LABEL_SPACING_MILLIS = 30 * MINUTE_MILLIS;
    /**
     * Two hours of programme fill the events area until setVisibleTimeBoundaries changes the span.
     */
    private static final int DEFAULT_MILLIS_IN_VIEWPORT = (int) (2 * HOUR_MILLIS);

    /**
     * Animated scrolls, and flings started by subclasses, run through this scroller; computeScroll
     * applies its position.
     */
    protected final Scroller scroller;

    /**
     * May be null; every lookup then treats the grid as having no channels.
     */
    protected CustomEpgData epgData;
    /**
     * Optional; while it is null no boundary changes are reported.
     */
    protected CustomEpgInteractionListener epgInteractionListener;

    /**
     * Largest scroll x and y, at which the end of the timeline and the bottom of the last row just
     * reach the right and bottom edges; both are at least 0 and are recomputed when the size, the
     * span or the data change.
     */
    protected int maxHorizontalScroll;
    protected int maxVerticalScroll;

    /**
     * Times (epoch milliseconds) at the left and right edge of the visible events area.
     */
    protected long timeLowerBoundary;
    protected long timeUpperBoundary;

    /**
     * Height of one channel cell; together with channelLayoutMarginTop it gives the row pitch used
     * by every position lookup.
     */
    protected int channelLayoutHeight;
    /**
     * Vertical gap above each channel row.
     */
    protected int channelLayoutMarginTop;

    /**
     * These pixel sizes are fixed in the constructor from dp and sp values, so they follow the
     * display density.
     */
    private final int channelLayoutWidth;
    /**
     * Horizontal gap between the channel column and the events, and between two events.
     */
    private final int channelLayoutMargin;
    private final int channelLayoutPadding;
    private final int timeBarHeight;
    private final int timeBarTextSize;
    private final int eventLayoutTextSize;
    private final int eventSubtitleTextSize;
    private final int resetButtonSize;
    private final int resetButtonMargin;
    private final int loadingIndicatorRadius;

    /**
     * Colours default to a dark scheme; the setters only store the new values, which take effect
     * on the next draw.
     */
    private int epgBackground = Color.BLACK;
    private int eventsLayoutBackground = Color.BLACK;
    private int channelLayoutBackground = Color.DKGRAY;
    private int eventLayoutBackground = Color.DKGRAY;
    private int eventLayoutBackgroundCurrent = Color.GRAY;
    private int eventFocusedLayoutBackground = Color.BLUE;
    private int eventLayoutTextColor = Color.WHITE;
    private int timeBarLineColor = Color.RED;
    private int timeBarLineWidth;
    private boolean isTimeLabelEnabled = true;

    /**
     * Reused drawing objects, so onDraw creates no new rects, paints or paths each frame.
     */
    private final Rect drawingRect = new Rect();
    private final Rect measuringRect = new Rect();
    private final RectF arcRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    /**
     * Both formats use the default locale and the time zone that is the default when the view is
     * created.
     */
    private final SimpleDateFormat timeLabelFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat dayLabelFormat = new SimpleDateFormat("EEE dd.MM", Locale.getDefault());

    private int millisInViewport = DEFAULT_MILLIS_IN_VIEWPORT;
    /**
     * Integer scale derived from millisInViewport and the events area width, never below 1; see
     * calculateMillisPerPixel.
     */
    private long millisPerPixel = 1;
    /**
     * Time at content x 0 of the events area, and the end of the scrollable time range.
     */
    private long timeOffset;
    private long timeRangeEnd;

    /**
     * Decoded logos by URL, filled by Glide callbacks and emptied by clearEpgImageCache or when
     * Glide clears a target.
     */
    private final Map<String, Bitmap> channelImageCache = new HashMap<>();
    /**
     * One Glide target per requested URL; its presence marks a load as started, even after a
     * failure, so each URL is requested only once until clearEpgImageCache.
     */
    private final Map<String, CustomTarget<Bitmap>> channelImageTargets = new HashMap<>();

    /**
     * Drives the loading indicators of the channel column and moves the time line along.
     */
    private final ValueAnimator animator;
    /**
     * Current start angle of the loading arcs, 0 to 360 degrees, set by the animator.
     */
    private float loadingAngle;
    /**
     * Minute (epoch millis / 60,000) of the last frame drawn; a change of minute triggers a redraw
     * so the time line moves.
     */
    private long lastDrawnMinute;

    /**
     * True until the first onSizeChanged with a real size; hasSize() stays false meanwhile, so
     * size-dependent requests are deferred.
     */
    private boolean layoutPending = true;
    /**
     * Starts true so the first layout centres on now; recalculateAndRedraw also sets it when it
     * runs without a size.
     */
    private boolean pendingReset = true;
    /**
     * Target of a scrollTo(Date) that came before layout; onSizeChanged applies and clears it,
     * ahead of any pending reset.
     */
    private Date pendingScrollDate;

    /**
     * Last window sent to the listener; the -1 start values make sure the first report always goes
     * out.
     */
    private int reportedFirstChannel = -1;
    private int reportedLastChannel = -1;
    private long reportedLowerBoundary = -1;
    private long reportedUpperBoundary = -1;

    public CustomEPGView(Context context) {
        this(context, null);
    }

    public CustomEPGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEPGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, and the whole grid is painted there, so drawing
        // must be enabled.
        setWillNotDraw(false);
        // Focusable so that key events, such as D-pad presses, can reach subclasses.
        setFocusable(true);

        scroller = new Scroller(context);
        // Friction applies to flings started on this scroller; startScroll animations keep their
        // fixed duration.
        scroller.setFriction(0.2f);

        // E.g. at density 3 the column is 210 px wide and a row is 180 px high with a 9 px gap
        // above it.
        channelLayoutWidth = dp(70);
        channelLayoutHeight = dp(60);
        channelLayoutMargin = dp(3);
        channelLayoutMarginTop = dp(3);
        channelLayoutPadding = dp(6);
        timeBarHeight = dp(30);
        timeBarTextSize = sp(13);
        eventLayoutTextSize = sp(14);
        eventSubtitleTextSize = sp(12);
        resetButtonSize = dp(40);
        resetButtonMargin = dp(10);
        loadingIndicatorRadius = dp(6);
        timeBarLineWidth = dp(2);

        // Sets timeOffset and timeRangeEnd around today and, because timeLowerBoundary is still 0,
        // an initial window centred on now.
        resetTimeRange();

        // One turn per second, repeated forever; the update listener decides whether a frame is
        // needed.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            loadingAngle = (float) animation.getAnimatedValue();
            long minute = System.currentTimeMillis() / MINUTE_MILLIS;
            // Instead of redrawing on every animation frame, a frame is requested only when the
            // minute has changed since the last draw or a visible cell shows its loading arc.
            if (minute != lastDrawnMinute || isAnyVisibleChannelLoading()) {
                invalidate();
            }
        });
    }

    private int dp(int value) {
        // Truncates towards zero, e.g. 3 dp at density 2.625 gives 7 px, not 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------------------------------------
    // Public API

    public void setEpgData(CustomEpgData epgData) {
        // Scroll ranges stay as they were until recalculateAndRedraw runs with the new data.
        this.epgData = epgData;
    }

    public void setEpgInteractionListener(CustomEpgInteractionListener epgInteractionListener) {
        this.epgInteractionListener = epgInteractionListener;
    }

    /**
     * @param millisInViewport how much time the visible events area spans, e.g. 7,200,000 for two
     *                         hours. The time in the middle of the screen stays where it is.
     */
    public void setVisibleTimeBoundaries(int millisInViewport) {
        // Zero or negative spans are ignored and the previous scale is kept.
        if (millisInViewport <= 0) {
            return;
        }
        // Taken before the span changes. E.g. window 19:00 to 21:00 and a new span of one hour:
        // the centre is 20:00 and the new left edge 19:30.
        long center = (timeLowerBoundary + timeUpperBoundary) / 2;
        this.millisInViewport = millisInViewport;
        // Without a size the span is only stored; onSizeChanged derives the scale from it later.
        if (!hasSize()) {
            return;
        }
        calculateMillisPerPixel();
        calculateMaxHorizontalScroll();
        // getScrollXFor clamps the target, so near either end of the range the centre can shift.
        scrollToTime(center - millisInViewport / 2, getScrollY());
    }

    /**
     * Recomputes the scroll range after the data or the size changed and redraws.
     *
     * @param withAnimation   animate the scroll to now when the boundaries are reset
     * @param resetBoundaries rebuild the time range around today and scroll so that now is in the
     *                        middle; otherwise the visible time stays where it is
     */
    public void recalculateAndRedraw(boolean withAnimation, boolean resetBoundaries) {
        if (!hasSize()) {
            // Done again from onSizeChanged once the view has a size.
            pendingReset = pendingReset || resetBoundaries;
            return;
        }
        if (resetBoundaries) {
            // Rebuilt from the current date, so after midnight the whole range moves forward by a
            // day.
            resetTimeRange();
        }
        // Scale comes first because the horizontal range depends on it; the vertical range follows
        // the channel count of the current data.
        calculateMillisPerPixel();
        calculateMaxHorizontalScroll();
        calculateMaxVerticalScroll();

        if (resetBoundaries) {
            long target = System.currentTimeMillis() - millisInViewport / 2;
            if (withAnimation) {
                // Distance from the current offset to the clamped target; the scroller animates it
                // over 600 ms while computeScroll applies each step.
                int dx = getScrollXFor(target) - getScrollX();
                // Stops a running fling or scroll so that its position does not override the new
                // animation.
                scroller.forceFinished(true);
                scroller.startScroll(getScrollX(), getScrollY(), dx, 0, 600);
            } else {
                scrollToTime(target, getScrollY());
            }
        } else if (getScrollY() > maxVerticalScroll) {
            scrollTo(getScrollX(), maxVerticalScroll);
        }
        // During an animated reset these still describe the start position; onScrollChanged
        // updates them as the scroll proceeds.
        updateTimeBoundaries();
        notifyBoundariesChanged();
        redraw();
    }

    /**
     * Scrolls so that the given time is in the middle of the visible events area.
     */
    public void scrollTo(Date date) {
        // A null date is ignored.
        if (date == null) {
            return;
        }
        if (!hasSize()) {
            // Only the latest request made before layout is kept.
            pendingScrollDate = date;
            return;
        }
        // Halts any fling so it cannot carry the view away from the requested time.
        scroller.forceFinished(true);
        // The vertical position is kept; only the time moves.
        scrollToTime(date.getTime() - millisInViewport / 2, getScrollY());
    }

    public void setEventsLayoutBackground(int color) {
        this.eventsLayoutBackground = color;
    }

    public void setEpgBackground(int color) {
        this.epgBackground = color;
    }

    public void setEventLayoutTextColor(int color) {
        this.eventLayoutTextColor = color;
    }

    public void setEventLayoutBackground(int color) {
        this.eventLayoutBackground = color;
    }

    public void setEventLayoutBackgroundCurrent(int color) {
        this.eventLayoutBackgroundCurrent = color;
    }

    public void setEventFocusedLayoutBackground(int color) {
        this.eventFocusedLayoutBackground = color;
    }

    public void setChannelLayoutBackground(int color) {
        this.channelLayoutBackground = color;
    }

    public void setTimeBarLineWidth(int px) {
        this.timeBarLineWidth = px;
    }

    public void setTimeBarLineColor(int color) {
        this.timeBarLineColor = color;
    }

    /**
     * Whether the current time is written into the time bar above the time line.
     */
    public void setIsTimeLabelEnabled(boolean isTimeLabelEnabled) {
        this.isTimeLabelEnabled = isTimeLabelEnabled;
    }

    /**
     * Stops the minute redraws and the loading arcs until resumeAnimator; the arc angle stays
     * where it was.
     */
    public void pauseAnimator() {
        animator.cancel();
    }

    public void resumeAnimator() {
        // Guarded because starting a running animator would restart it and reset the arc angle to
        // 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Drops the loaded station logos and cancels the loads still running.
     */
    public void clearEpgImageCache() {
        // Clearing a target cancels its running load, and Glide then calls onLoadCleared, which
        // removes any bitmap that target put in the cache.
        for (CustomTarget<Bitmap> target : channelImageTargets.values()) {
            Glide.with(getContext().getApplicationContext()).clear(target);
        }
        // With the target map empty, drawChannelItem starts fresh loads on the next draw.
        channelImageTargets.clear();
        channelImageCache.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // Layout and scrolling

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The grid is drawn on the canvas; there are no child views to place.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes, e.g. from a hidden view, are ignored and leave the pending state in place.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The first real size, like any reset requested before it, centres the view on now.
        boolean firstLayout = layoutPending;
        layoutPending = false;
        // The left-edge time is saved rather than the scroll x, because a new width changes
        // millisPerPixel and the same x would then point at another time.
        long lowerBoundary = timeLowerBoundary;
        boolean reset = pendingReset;
        pendingReset = false;
        calculateMillisPerPixel();
        calculateMaxHorizontalScroll();
        calculateMaxVerticalScroll();
        // Priority: a pending date first, then a pending reset or the first layout, otherwise the
        // previous left-edge time is kept.
        if (pendingScrollDate != null) {
            Date date = pendingScrollDate;
            pendingScrollDate = null;
            scrollToTime(date.getTime() - millisInViewport / 2, getScrollY());
        } else if (reset || firstLayout) {
            scrollToTime(System.currentTimeMillis() - millisInViewport / 2, getScrollY());
        } else {
            // E.g. after a rotation the time at the left edge stays and the vertical offset is
            // clamped to the new range.
            scrollToTime(lowerBoundary, Math.min(getScrollY(), maxVerticalScroll));
        }
        updateTimeBoundaries();
        notifyBoundariesChanged();
    }

    @Override
    public void computeScroll() {
        // Runs during each draw; while the scroller is active each scrollTo changes the offset,
        // which schedules the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll, whether from touch, the scroller or code, refreshes the window and may
        // notify the listener.
        updateTimeBoundaries();
        notifyBoundariesChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the minute redraws and loading arcs that stop on detach.
        resumeAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that has left the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private boolean hasSize() {
        // layoutPending keeps this false until onSizeChanged has run, even if getWidth() is
        // already positive.
        return !layoutPending && getWidth() > 0 && getHeight() > 0;
    }

    private void resetTimeRange() {
        // Local midnight of today, then moved back by calendar days, so the range follows local
        // days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -DAYS_BACK);
        timeOffset = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, DAYS_BACK + DAYS_FORWARD + 1);
        timeRangeEnd = calendar.getTimeInMillis();
        // True only on the first call, from the constructor; later resets keep the current window.
        if (timeLowerBoundary == 0) {
            timeLowerBoundary = System.currentTimeMillis() - millisInViewport / 2;
            timeUpperBoundary = timeLowerBoundary + millisInViewport;
        }
    }

    private int getEventsAreaLeft() {
        // The channel column plus the gap before the first event.
        return channelLayoutWidth + channelLayoutMargin;
    }

    private int getEventsAreaWidth() {
        // At least 1, so calculateMillisPerPixel cannot divide by zero on a view narrower than the
        // column.
        return Math.max(1, getWidth() - getEventsAreaLeft());
    }

    private void calculateMillisPerPixel() {
        // Integer division, so the span shown is slightly under millisInViewport. E.g. 7,200,000
        // ms over 861 px gives 8362 ms per pixel, and 861 * 8362 = 7,199,682 ms are shown.
        millisPerPixel = Math.max(1, millisInViewport / getEventsAreaWidth());
    }

    private void calculateMaxHorizontalScroll() {
        // E.g. 22 days of 24 hours, 1,900,800,000 ms, at 8362 ms/px give 227,314 px, so with 861
        // px visible the largest scroll x is 226,453.
        int timelineWidth = (int) ((timeRangeEnd - timeOffset) / millisPerPixel);
        maxHorizontalScroll = Math.max(0, timelineWidth - getEventsAreaWidth());
    }

    private void calculateMaxVerticalScroll() {
        // The content height is the top of the row after the last one. E.g. 20 rows of 60 + 3 px
        // under a 30 px bar: 30 + 3 + 20 * 63 = 1293, so on a 600 px view the largest scroll y is
        // 693.
        maxVerticalScroll = Math.max(0, getTopFrom(getChannelCount()) - getHeight());
    }

    /**
     * Scroll x at which the given time is at the left edge of the events area.
     */
    private int getScrollXFor(long time) {
        // Times before timeOffset give a negative x and clamp to 0; times past the end clamp to
        // maxHorizontalScroll.
        int x = (int) ((time - timeOffset) / millisPerPixel);
        return Math.max(0, Math.min(x, maxHorizontalScroll));
    }

    private void scrollToTime(long time, int scrollY) {
        // Both axes are clamped, so any time or row offset is accepted.
        scrollTo(getScrollXFor(time), Math.max(0, Math.min(scrollY, maxVerticalScroll)));
        // Updated at once, because onScrollChanged does not run when the offset is unchanged, e.g.
        // when the view is already at the target.
        updateTimeBoundaries();
        redraw();
    }

    private void updateTimeBoundaries() {
        // Derived from the scroll offset, so they match what is drawn; the right edge lies one
        // events-area width later.
        timeLowerBoundary = getTimeFrom(getScrollX());
        timeUpperBoundary = getTimeFrom(getScrollX() + getEventsAreaWidth());
    }

    /**
     * Reports the visible window to the listener when it differs from the last one reported.
     */
    private void notifyBoundariesChanged() {
        // No report is sent without a listener, channels or a size, because the first and last
        // rows are derived from the size and the data.
        if (epgInteractionListener == null || getChannelCount() == 0 || !hasSize()) {
            return;
        }
        int first = getFirstVisibleChannelPosition();
        int last = getLastVisibleChannelPosition();
        // Skips repeats, since onScrollChanged, onSizeChanged and recalculateAndRedraw can each
        // report the same window.
        if (first == reportedFirstChannel && last == reportedLastChannel
                && timeLowerBoundary == reportedLowerBoundary && timeUpperBoundary == reportedUpperBoundary) {
            return;
        }
        reportedFirstChannel = first;
        reportedLastChannel = last;
        reportedLowerBoundary = timeLowerBoundary;
        reportedUpperBoundary = timeUpperBoundary;
        epgInteractionListener.onViewBoundariesChanged(first, last, timeLowerBoundary, timeUpperBoundary);
    }

    protected void redraw() {
        // Hook used by the scroll, data and logo paths to request a frame; subclasses can override
        // it.
        invalidate();
    }

    // ---------------------------------------------------------------------------------------------
    // Positions

    protected int getChannelCount() {
        // A null model counts as zero channels, which makes the other lookups return -1, null or
        // 0.
        return epgData == null ? 0 : epgData.getChannelCount();
    }

    private int getRowHeight() {
        // Row pitch: one cell plus the gap above it.
        return channelLayoutHeight + channelLayoutMarginTop;
    }

    /**
     * Content y of the top of the given channel row.
     */
    protected int getTopFrom(int channelPosition) {
        // Skips the time bar and one gap, and row p lies p pitches lower. E.g. with a 30 px bar
        // and 60 + 3 px rows, row 2 starts at 30 + 3 + 126 = 159.
        return timeBarHeight + channelLayoutMarginTop + channelPosition * getRowHeight();
    }

    /**
     * @param y content y
     * @return the channel row at that height, or -1 above the rows, below the last one or without
     * data
     */
    protected int getChannelPosition(int y) {
        int count = getChannelCount();
        // Each band includes the gap above its cell, so a point in a gap counts as the row below
        // it. E.g. y = 100 with a 30 px bar and a 63 px pitch gives 70 / 63 = row 1.
        int relative = y - timeBarHeight;
        if (count == 0 || relative < 0) {
            return -1;
        }
        int position = relative / getRowHeight();
        // Positions past the last row give -1 rather than being clamped.
        return position < count ? position : -1;
    }

    /**
     * Content x of the given time.
     */
    protected int getXFrom(long time) {
        // Inverse of getTimeFrom plus the events-area offset; the integer division drops up to
        // millisPerPixel - 1 ms.
        return (int) ((time - timeOffset) / millisPerPixel) + getEventsAreaLeft();
    }

    /**
     * @param x offset in pixels from the start of the timeline (content x minus the events area's
     *          left edge)
     */
    protected long getTimeFrom(int x) {
        // millisPerPixel is a long, so the product is computed in long and large offsets do not
        // overflow.
        return x * millisPerPixel + timeOffset;
    }

    /**
     * @return the index of the event of the channel running at the given time, or -1
     */
    protected int getEventPosition(int channelPosition, long time) {
        if (channelPosition < 0 || channelPosition >= getChannelCount()) {
            return -1;
        }
        List<CustomEpgEvent> events = epgData.getEvents(channelPosition);
        if (events == null) {
            return -1;
        }
        // Linear scan that returns the first match, start inclusive and end exclusive: at exactly
        // 20:00 a show ending then is skipped and one starting then is found.
        for (int i = 0; i < events.size(); i++) {
            CustomEpgEvent event = events.get(i);
            if (event.getStart() <= time && time < event.getEnd()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the event, or null outside the data
     */
    protected CustomEpgEvent getEvent(int channelPosition, int eventPosition) {
        // Out-of-range indexes give null instead of throwing.
        if (channelPosition < 0 || channelPosition >= getChannelCount() || eventPosition < 0) {
            return null;
        }
        List<CustomEpgEvent> events = epgData.getEvents(channelPosition);
        if (events == null || eventPosition >= events.size()) {
            return null;
        }
        return events.get(eventPosition);
    }

    protected int getFirstVisibleChannelPosition() {
        int count = getChannelCount();
        if (count == 0) {
            // 0 for an empty grid, so callers that need a real row check getChannelCount first.
            return 0;
        }
        // Rows are counted from below the time bar, which covers the top of the view; a row counts
        // as visible while any part of its band is below the bar. E.g. scroll y 130 with a 63 px
        // pitch gives row 2.
        int position = getScrollY() / getRowHeight();
        return Math.max(0, Math.min(position, count - 1));
    }

    protected int getLastVisibleChannelPosition() {
        int count = getChannelCount();
        if (count == 0) {
            return 0;
        }
        // Height of the content visible under the time bar, measured from the top of the rows.
        int visibleBottom = getScrollY() + getHeight() - timeBarHeight;
        // Minus 1 so a row starting exactly at the bottom edge is not counted. E.g. a 600 px view,
        // a 30 px bar and scroll 0 give (570 - 1) / 63 = row 9, which is partly visible.
        int position = Math.max(0, visibleBottom - 1) / getRowHeight();
        return Math.max(0, Math.min(position, count - 1));
    }

    /**
     * Like getLastVisibleChannelPosition, but not limited to the rows that exist: the number of
     * rows that would fit down to the bottom edge, counting a partly visible one.
     */
    protected int getLastVisibleChannelPositionAprox() {
        int visibleBottom = getScrollY() + getHeight() - timeBarHeight;
        // Rounds up, which equals the unclamped last visible index plus one; in the same example
        // (570 + 62) / 63 = 10.
        return (visibleBottom + getRowHeight() - 1) / getRowHeight();
    }

    /**
     * Content coordinates of the reset button, or an empty rect while it is hidden (the current
     * time is on screen).
     */
    protected Rect calculateResetButtonHitArea() {
        if (!shouldDrawResetButton()) {
            // A new empty rect on each call; drawResetButton checks isEmpty() on it.
            return new Rect();
        }
        // Adding the scroll offset places the button in content coordinates, where the canvas
        // draws, so it stays fixed at the screen's bottom right corner.
        int right = getScrollX() + getWidth() - resetButtonMargin;
        int bottom = getScrollY() + getHeight() - resetButtonMargin;
        return new Rect(right - resetButtonSize, bottom - resetButtonSize, right, bottom);
    }

    /**
     * View coordinates of the channel column below the time bar.
     */
    protected Rect calculateChannelsHitArea() {
        // Stops at the bottom of the last row when the rows end above the view's bottom, and never
        // above the time bar, so with no rows the rect is empty.
        int bottom = Math.min(getHeight(), getTopFrom(getChannelCount()) - getScrollY());
        return new Rect(0, timeBarHeight, channelLayoutWidth, Math.max(timeBarHeight, bottom));
    }

    /**
     * View coordinates of the events area below the time bar.
     */
    protected Rect calculateEventsHitArea() {
        // Same vertical extent as the channel area, from the gap to the right edge.
        int bottom = Math.min(getHeight(), getTopFrom(getChannelCount()) - getScrollY());
        return new Rect(getEventsAreaLeft(), timeBarHeight, getWidth(), Math.max(timeBarHeight, bottom));
    }

    private boolean shouldDrawResetButton() {
        long now = System.currentTimeMillis();
        // Hidden on an empty grid and while now lies within the visible window, both edges
        // included.
        return getChannelCount() > 0 && (now < timeLowerBoundary || now > timeUpperBoundary);
    }

    private boolean isAnyVisibleChannelLoading() {
        int count = getChannelCount();
        if (count == 0) {
            return false;
        }
        // Only visible rows matter, since only they show an arc.
        int last = getLastVisibleChannelPosition();
        for (int i = getFirstVisibleChannelPosition(); i <= last && i < count; i++) {
            CustomEpgChannel channel = epgData.getChannel(i);
            if (channel != null && channel.isLoading()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recorded before drawing, so the animator waits for the next minute before invalidating
        // again.
        lastDrawnMinute = System.currentTimeMillis() / MINUTE_MILLIS;

        // The canvas is already offset by the scroll, so this content rect is exactly the screen.
        drawingRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(epgBackground);
        canvas.drawRect(drawingRect, paint);

        CustomEpgData data = epgData;
        // Without data or a size only the plain background is shown.
        if (data == null || data.getChannelCount() == 0 || !hasSize()) {
            return;
        }
        // The model adds lanes and events from background threads while holding this lock.
        synchronized (data) {
            // Refreshed here so the window matches the current scroll even if no scroll callback
            // has run.
            updateTimeBoundaries();
            // Order matters: each later layer covers the earlier ones, so the fixed column, bar
            // and button hide events scrolled beneath them.
            drawEvents(canvas);
            drawTimeLine(canvas);
            drawTimeBar(canvas);
            drawChannelList(canvas);
            drawCorner(canvas);
            drawResetButton(canvas);
        }
    }

    private void drawEvents(Canvas canvas) {
        canvas.save();
        // Clipped to the events area under the time bar, so cells crossing its edges are cut off
        // there.
        canvas.clipRect(getScrollX() + getEventsAreaLeft(), getScrollY() + timeBarHeight,
                getScrollX() + getWidth(), getScrollY() + getHeight());

        paint.setColor(eventsLayoutBackground);
        canvas.drawRect(getScrollX() + getEventsAreaLeft(), getScrollY() + timeBarHeight,
                getScrollX() + getWidth(), getScrollY() + getHeight(), paint);

        long now = System.currentTimeMillis();
        int first = getFirstVisibleChannelPosition();
        int last = getLastVisibleChannelPosition();
        // Only rows in the visible range are walked; within a row every event is tested against
        // the window.
        for (int position = first; position <= last; position++) {
            List<CustomEpgEvent> events = epgData.getEvents(position);
            if (events == null) {
                continue;
            }
            int top = getTopFrom(position);
            for (int i = 0; i < events.size(); i++) {
                CustomEpgEvent event = events.get(i);
                // Skips events wholly left or right of the window, including one that only touches
                // a boundary.
                if (event.getEnd() <= timeLowerBoundary || event.getStart() >= timeUpperBoundary) {
                    continue;
                }
                drawEvent(canvas, event, top, now);
            }
        }
        canvas.restore();
    }

    private void drawEvent(Canvas canvas, CustomEpgEvent event, int top, long now) {
        int left = getXFrom(event.getStart());
        // The right edge leaves a margin gap before the next event. E.g. 20:00 to 20:30 at 8362
        // ms/px spans about 215 px, drawn 9 px shorter with a 9 px margin.
        int right = getXFrom(event.getEnd()) - channelLayoutMargin;
        if (right <= left) {
            // Very short events still get a 1 px cell.
            right = left + 1;
        }
        measuringRect.set(left, top, right, top + channelLayoutHeight);

        // The focus colour wins over the current-broadcast colour.
        if (event.isFocused()) {
            paint.setColor(eventFocusedLayoutBackground);
        } else if (event.isCurrent(now)) {
            paint.setColor(eventLayoutBackgroundCurrent);
        } else {
            paint.setColor(eventLayoutBackground);
        }
        canvas.drawRect(measuringRect, paint);

        // The text starts at the visible part of the cell, so a long running broadcast keeps its
        // title on screen while the grid scrolls.
        int textLeft = Math.max(left, getScrollX() + getEventsAreaLeft()) + channelLayoutPadding;
        // The text runs from textLeft to the cell's right edge minus padding; nothing is written
        // when the visible part is narrower than that.
        int available = right - channelLayoutPadding - textLeft;
        if (available <= 0) {
            return;
        }
        // Focused cells use white text regardless of the configured colour.
        textPaint.setColor(event.isFocused() ? Color.WHITE : eventLayoutTextColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(eventLayoutTextSize);
        // Baseline one text size below the top padding, which puts the title just inside the
        // cell's top.
        int titleBaseline = top + channelLayoutPadding + eventLayoutTextSize;
        if (event.getTitle() != null) {
            // Cut with an ellipsis to the available width; the subtitle gets the same width.
            CharSequence title = TextUtils.ellipsize(event.getTitle(), textPaint, available, TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), textLeft, titleBaseline, textPaint);
        }
        if (!TextUtils.isEmpty(event.getSubtitle())) {
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(eventSubtitleTextSize);
            CharSequence subtitle = TextUtils.ellipsize(event.getSubtitle(), textPaint, available, TextUtils.TruncateAt.END);
            canvas.drawText(subtitle, 0, subtitle.length(), textLeft,
                    titleBaseline + channelLayoutPadding + eventSubtitleTextSize, textPaint);
        }
    }

    private void drawTimeLine(Canvas canvas) {
        long now = System.currentTimeMillis();
        // Inclusive at both edges, matching the time bar's own test.
        if (now < timeLowerBoundary || now > timeUpperBoundary) {
            return;
        }
        int x = getXFrom(now);
        canvas.save();
        // The clip spans the events columns from the top of the screen; the rect itself starts
        // below the time bar.
        canvas.clipRect(getScrollX() + getEventsAreaLeft(), getScrollY(),
                getScrollX() + getWidth(), getScrollY() + getHeight());
        paint.setColor(timeBarLineColor);
        canvas.drawRect(x - timeBarLineWidth / 2f, getScrollY() + timeBarHeight,
                x + Math.max(1, timeBarLineWidth) / 2f, getScrollY() + getHeight(), paint);
        canvas.restore();
    }

    private void drawTimeBar(Canvas canvas) {
        int top = getScrollY();
        canvas.save();
        // The clip keeps labels to the events part of the bar, out of the corner box.
        canvas.clipRect(getScrollX() + getEventsAreaLeft(), top, getScrollX() + getWidth(), top + timeBarHeight);

        paint.setColor(channelLayoutBackground);
        canvas.drawRect(getScrollX() + getEventsAreaLeft(), top, getScrollX() + getWidth(), top + timeBarHeight, paint);

        textPaint.setColor(eventLayoutTextColor);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(timeBarTextSize);
        // Centres the text roughly: half of bar height plus text size, lifted by 1 dp.
        int baseline = top + (timeBarHeight + timeBarTextSize) / 2 - dp(1);
        // One label every 30 minutes across the window; the first can lie left of the area and is
        // cut by the clip, so labels scroll in smoothly.
        for (long time = firstLabelTime(timeLowerBoundary); time <= timeUpperBoundary; time += TIME_LABEL_SPACING_MILLIS) {
            int x = getXFrom(time);
            canvas.drawText(timeLabelFormat.format(new Date(time)), x + channelLayoutPadding, baseline, textPaint);
            // Tick mark 1 dp wide and 6 dp tall at the bar's bottom, drawn with the text paint so
            // it takes the text colour.
            canvas.drawRect(x, top + timeBarHeight - dp(6), x + dp(1), top + timeBarHeight, textPaint);
        }

        long now = System.currentTimeMillis();
        // The current time is marked after the labels, so its box covers any label beneath it.
        if (now >= timeLowerBoundary && now <= timeUpperBoundary) {
            int x = getXFrom(now);
            paint.setColor(timeBarLineColor);
            if (isTimeLabelEnabled) {
                String label = timeLabelFormat.format(new Date(now));
                // The box is the label plus padding on both sides, centred on the current time.
                float width = textPaint.measureText(label) + 2 * channelLayoutPadding;
                canvas.drawRect(x - width / 2, top, x + width / 2, top + timeBarHeight, paint);
                // The text paint is left white; every other text drawing sets its own colour
                // first.
                textPaint.setColor(Color.WHITE);
                canvas.drawText(label, x - width / 2 + channelLayoutPadding, baseline, textPaint);
            } else {
                // Without a label only a short piece of the line shows in the lower half of the
                // bar.
                canvas.drawRect(x - timeBarLineWidth / 2f, top + timeBarHeight / 2f,
                        x + Math.max(1, timeBarLineWidth) / 2f, top + timeBarHeight, paint);
            }
        }
        canvas.restore();
    }

    /**
     * The first full or half hour at or before the given time, in local time.
     */
    private long firstLabelTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // E.g. 14:47 becomes 14:30 and 14:12 becomes 14:00.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) < 30 ? 0 : 30);
        return calendar.getTimeInMillis();
    }

    private void drawChannelList(Canvas canvas) {
        int left = getScrollX();
        canvas.save();
        // The clip covers the column and the gap strip beside it.
        canvas.clipRect(left, getScrollY() + timeBarHeight, left + getEventsAreaLeft(), getScrollY() + getHeight());

        paint.setColor(epgBackground);
        canvas.drawRect(left, getScrollY() + timeBarHeight, left + getEventsAreaLeft(), getScrollY() + getHeight(), paint);

        int first = getFirstVisibleChannelPosition();
        int last = getLastVisibleChannelPosition();
        for (int position = first; position <= last; position++) {
            CustomEpgChannel channel = epgData.getChannel(position);
            // Rows without a channel object are left empty.
            if (channel != null) {
                drawChannelItem(canvas, channel, left, getTopFrom(position));
            }
        }
        canvas.restore();
    }

    private void drawChannelItem(Canvas canvas, CustomEpgChannel channel, int left, int top) {
        // The cell is drawn at scroll x, so the column stays fixed while the grid scrolls
        // sideways.
        measuringRect.set(left, top, left + channelLayoutWidth, top + channelLayoutHeight);
        paint.setColor(channelLayoutBackground);
        canvas.drawRect(measuringRect, paint);

        String url = channel.getImageURL();
        // A cached logo replaces the name; until it arrives the name is shown and a load is
        // started.
        Bitmap logo = url == null ? null : channelImageCache.get(url);
        if (logo != null) {
            drawLogo(canvas, logo, measuringRect);
        } else {
            if (url != null) {
                // Starts at most one load per URL; see loadChannelImage.
                loadChannelImage(url);
            }
            if (channel.getName() != null) {
                textPaint.setColor(eventLayoutTextColor);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setTextSize(eventSubtitleTextSize);
                int available = channelLayoutWidth - 2 * channelLayoutPadding;
                CharSequence name = TextUtils.ellipsize(channel.getName(), textPaint, available, TextUtils.TruncateAt.END);
                float textWidth = textPaint.measureText(name, 0, name.length());
                // Centred horizontally by the measured width and vertically by half the text size.
                canvas.drawText(name, 0, name.length(), left + (channelLayoutWidth - textWidth) / 2,
                        top + (channelLayoutHeight + eventSubtitleTextSize) / 2f, textPaint);
            }
        }

        if (channel.isLoading()) {
            // The arc's circle sits in the bottom right corner, inside the padding.
            float cx = left + channelLayoutWidth - channelLayoutPadding - loadingIndicatorRadius;
            float cy = top + channelLayoutHeight - channelLayoutPadding - loadingIndicatorRadius;
            arcRect.set(cx - loadingIndicatorRadius, cy - loadingIndicatorRadius,
                    cx + loadingIndicatorRadius, cy + loadingIndicatorRadius);
            paint.setColor(eventFocusedLayoutBackground);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
            // A 270-degree arc starting at the animator's angle, so it appears to spin one turn
            // per second.
            canvas.drawArc(arcRect, loadingAngle, 270, false, paint);
            // The paint is shared, so its fill style is restored for the fills that follow.
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Draws the logo as large as fits inside the cell's padding, keeping its aspect ratio.
     */
    private void drawLogo(Canvas canvas, Bitmap logo, Rect cell) {
        int maxWidth = cell.width() - 2 * channelLayoutPadding;
        int maxHeight = cell.height() - 2 * channelLayoutPadding;
        if (maxWidth <= 0 || maxHeight <= 0 || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return;
        }
        // E.g. 58 x 48 px of space and a 200 x 100 logo give scales 0.29 and 0.48; the smaller
        // wins, so the logo is drawn at 58 x 29 px, centred in the cell.
        float scale = Math.min((float) maxWidth / logo.getWidth(), (float) maxHeight / logo.getHeight());
        int width = (int) (logo.getWidth() * scale);
        int height = (int) (logo.getHeight() * scale);
        int left = cell.left + (cell.width() - width) / 2;
        int top = cell.top + (cell.height() - height) / 2;
        // drawingRect can be reused here because onDraw only needed it for the background fill.
        drawingRect.set(left, top, left + width, top + height);
        canvas.drawBitmap(logo, null, drawingRect, null);
    }

    private void loadChannelImage(String url) {
        // Any existing target, whether loading, loaded or failed, blocks a new request.
        if (channelImageTargets.containsKey(url)) {
            return;
        }
        // Requested at the cell size in pixels, so Glide scales the bitmap down to about the cell
        // rather than delivering the full image.
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(channelLayoutWidth, channelLayoutHeight) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Glide delivers this on the main thread, the same thread that draws and reads the
                // cache.
                channelImageCache.put(url, resource);
                redraw();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                LogWrapper.d(TAG, "station logo not loaded: " + url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide may reuse the bitmap once the target is cleared, so it must leave the
                // cache; the target itself stays registered.
                channelImageCache.remove(url);
            }
        };
        channelImageTargets.put(url, target);
        // The application context ties the load to no activity, so it is not stopped with one;
        // clearEpgImageCache cancels it.
        Glide.with(getContext().getApplicationContext()).asBitmap().load(url).into(target);
    }

    /**
     * The box above the channel column shows the day of the visible time window.
     */
    private void drawCorner(Canvas canvas) {
        int left = getScrollX();
        int top = getScrollY();
        paint.setColor(channelLayoutBackground);
        canvas.drawRect(left, top, left + getEventsAreaLeft(), top + timeBarHeight, paint);

        textPaint.setColor(eventLayoutTextColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(timeBarTextSize);
        // The label shows the day at the centre of the window.
        String day = dayLabelFormat.format(new Date((timeLowerBoundary + timeUpperBoundary) / 2));
        // Ellipsized to the column width minus padding, in case the localized weekday is long.
        CharSequence label = TextUtils.ellipsize(day, textPaint, channelLayoutWidth - channelLayoutPadding, TextUtils.TruncateAt.END);
        canvas.drawText(label, 0, label.length(), left + channelLayoutPadding / 2f,
                top + (timeBarHeight + timeBarTextSize) / 2f - dp(1), textPaint);
    }

    /**
     * A round button in the bottom right corner, shown while the current time is off screen, with
     * an arrow pointing towards it.
     */
    private void drawResetButton(Canvas canvas) {
        Rect area = calculateResetButtonHitArea();
        // Empty whenever shouldDrawResetButton is false.
        if (area.isEmpty()) {
            return;
        }
        paint.setColor(eventFocusedLayoutBackground);
        canvas.drawCircle(area.exactCenterX(), area.exactCenterY(), resetButtonSize / 2f, paint);

        // Sets the arrow direction: right when now lies past the window, left when it lies before
        // it.
        boolean nowIsLater = System.currentTimeMillis() > timeUpperBoundary;
        float cx = area.exactCenterX();
        float cy = area.exactCenterY();
        // The arrow spans 2/5 of the button's height and 3/10 of its width.
        float size = resetButtonSize / 5f;
        arrowPath.reset();
        if (nowIsLater) {
            arrowPath.moveTo(cx - size / 2, cy - size);
            arrowPath.lineTo(cx + size, cy);
            arrowPath.lineTo(cx - size / 2, cy + size);
        } else {
            arrowPath.moveTo(cx + size / 2, cy - size);
            arrowPath.lineTo(cx - size, cy);
            arrowPath.lineTo(cx + size / 2, cy + size);
        }
        arrowPath.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(arrowPath, paint);
    }
}
