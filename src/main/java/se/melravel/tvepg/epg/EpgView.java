/*
 * Lets the base grid view work on the typed EpgData, EpgChannel and EpgEvent. Each setter keeps
 * the typed object in a field and hands the base class an adapter around it: DataAdapter serves
 * the base class's data requests from the EpgData, and ListenerAdapter casts every callback
 * argument back to the typed class before passing it on. After each scroll, size change and draw,
 * the base class's visible time window is copied into this class's own fields, so code elsewhere
 * in this package can read it.
 */
package se.melravel.tvepg.epg;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ch.rentevel.epg.CustomEPGFiles.CustomEPGView;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgChannel;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgData;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgEvent;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgInteractionListener;

import java.util.List;

/**
 * The library's grid view, typed on its own EpgData, EpgChannel and EpgEvent. Drawing, scrolling
 * and the position lookups are those of the app's CustomEPGView; this class hands them the
 * library's data and passes their callbacks back with the library's types.
 */
public abstract class EpgView extends CustomEPGView {

    /**
     * Holds the typed objects last passed to the setters; the base class only ever sees the
     * adapters that wrap them.
     */
    protected EpgData epgData;
    protected EpgInteractionListener epgInteractionListener;

    /**
     * Copies of the visible time window, readable by the focus engine of this package.
     */
    long timeLowerBoundary;
    long timeUpperBoundary;

    public EpgView(Context context) {
        super(context);
    }

    public EpgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null argument reaches the base class as null rather than as an adapter around null. Each
     * call builds a new adapter that keeps only a reference to the EpgData, with no state of its
     * own.
     */
    public void setEpgData(EpgData epgData) {
        this.epgData = epgData;
        super.setEpgData(epgData == null ? null : new DataAdapter(epgData));
    }

    /**
     * Handles null the same way as setEpgData: the base class gets null, not an adapter around
     * null.
     */
    public void setEpgInteractionListener(EpgInteractionListener listener) {
        this.epgInteractionListener = listener;
        super.setEpgInteractionListener(listener == null ? null : new ListenerAdapter(listener));
    }

    /**
     * Redeclaring this and the next two protected methods here makes them reachable from any class
     * of this package. The cast relies on the base class's events coming from the adapter built in
     * setEpgData.
     */
    @Override
    protected EpgEvent getEvent(int channelPosition, int eventPosition) {
        return (EpgEvent) super.getEvent(channelPosition, eventPosition);
    }

    @Override
    protected int getEventPosition(int channelPosition, long time) {
        return super.getEventPosition(channelPosition, time);
    }

    @Override
    protected int getChannelCount() {
        return super.getChannelCount();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so its time window is already updated when it is copied.
        super.onScrollChanged(l, t, oldl, oldt);
        syncTimeBoundaries();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        syncTimeBoundaries();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        syncTimeBoundaries();
    }

    /**
     * These fields hide the base class's fields of the same name, so the base values must be read
     * through super.
     */
    private void syncTimeBoundaries() {
        timeLowerBoundary = super.timeLowerBoundary;
        timeUpperBoundary = super.timeUpperBoundary;
    }

    /**
     * Every channel and event of an EpgData is an EpgChannel or EpgEvent, so the callbacks can
     * hand them back with those types.
     */
    private static class DataAdapter implements CustomEpgData {
        private final EpgData data;

        DataAdapter(EpgData data) {
            this.data = data;
        }

        @Override
        public CustomEpgChannel getChannel(int position) {
            return data.getChannel(position);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<CustomEpgEvent> getEvents(int channelPosition) {
            // Java generics are invariant, so the list type must pass through a wildcard type
            // before the unchecked cast. A cast makes no copy: the base view reads the EpgData's
            // own list.
            return (List<CustomEpgEvent>) (List<? extends CustomEpgEvent>) data.getEvents(channelPosition);
        }

        @Override
        public CustomEpgEvent getEvent(int channelPosition, int eventPosition) {
            return data.getEvent(channelPosition, eventPosition);
        }

        @Override
        public int getChannelCount() {
            return data.getChannelCount();
        }

        @Override
        public boolean hasData() {
            return data.hasData();
        }

        @Override
        public int size() {
            return data.size();
        }
    }

    /**
     * Casts every event and channel back to the typed class; the casts hold for objects that the
     * base view got from DataAdapter.
     */
    private static class ListenerAdapter implements CustomEpgInteractionListener {
        private final EpgInteractionListener listener;

        ListenerAdapter(EpgInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onEventFocused(CustomEpgEvent event) {
            listener.onEventFocused((EpgEvent) event);
        }

        @Override
        public void onEventPlayed(CustomEpgEvent event) {
            listener.onEventPlayed((EpgEvent) event);
        }

        @Override
        public void onEventClicked(CustomEpgEvent event) {
            listener.onEventClicked((EpgEvent) event);
        }

        @Override
        public void onChannelClicked(CustomEpgChannel channel) {
            listener.onChannelClicked((EpgChannel) channel);
        }

        @Override
        public void onResetButtonClicked() {
            listener.onResetButtonClicked();
        }

        @Override
        public void onViewBoundariesChanged(int firstVisibleChannelPosition, int lastVisibleChannelPosition, long timeLowerBoundary, long timeUpperBoundary) {
            // The visible channel range and time window are passed on unchanged.
            listener.onViewBoundariesChanged(firstVisibleChannelPosition, lastVisibleChannelPosition, timeLowerBoundary, timeUpperBoundary);
        }
    }
}
