/*
 * Shared state and helpers for the TV guide models: the selected date, the page counter and
 * end-of-data flag, the whole-day range strings used in queries, and factories for the list
 * buttons. Subclasses read page and noMoreItemsToFetch to compute request offsets and set the flag
 * from fetched results, and resetPagination returns both to the start. setComponent must be called
 * before any create*Button method, because each of them injects through component.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.util.DateUtil;
import ch.rentevel.watchlist.WatchlistButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

abstract class AbstractMvpModel {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm";

    /**
     * Number of broadcasts requested per page, so page n covers offsets (n - 1) * 50 through n *
     * 50 - 1.
     */
    protected static final int PAGE_SIZE = 50;

    final protected BroadcastRepository broadcastRepository;
    private final InternalTracker internalTracker;
    protected Context context;
    protected UserContainer userContainer;
    protected boolean noMoreItemsToFetch;
    protected final SimpleDateFormat normalTimeFormatter;
    protected final DateFormat normalDateFormatter;
    /**
     * One-based page counter, where 1 means only the first page has been requested.
     */
    protected int page = 1;
    protected TvGuideComponent component;

    protected Date lastSelectedDate;

    public AbstractMvpModel(BroadcastRepository broadcastRepository,
                            InternalTracker internalTracker,
                            UserContainer userContainer,
                            Context context) {
        this.context = context;
        this.broadcastRepository = broadcastRepository;
        this.userContainer = userContainer;
        this.internalTracker = internalTracker;
        // Locale.US keeps the digits and separators in the query strings independent of the device
        // locale.
        normalDateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        normalTimeFormatter = new SimpleDateFormat(TIME_FORMAT, Locale.US);
    }

    /**
     * Falls back to the current moment on first access and stores it, so later calls return that
     * same date until it is changed.
     */
    public Date getLastSelectedDate() {
        if (lastSelectedDate == null) {
            lastSelectedDate = Calendar.getInstance().getTime();
        }
        return lastSelectedDate;
    }

    void setSelectedDate(Date date) {
        lastSelectedDate = date;
    }

    public void resetPagination() {
        noMoreItemsToFetch = false;
        page = 1;
    }

    /**
     * jumpToNextDay and jumpToPrevDay read the field directly rather than through
     * getLastSelectedDate, so they get no current-time fallback and need a date to have been set
     * first.
     */
    public void jumpToNextDay() {
        lastSelectedDate = DateUtil.combineDateAndTime(DateUtil.incrementDay(lastSelectedDate),
                                                       DateUtil.stringToDate("00:00", TIME_FORMAT));
    }

    public void jumpToPrevDay() {
        // Moving back lands at 23:00 of the previous day, whereas moving forward lands at 00:00 of
        // the next day.
        lastSelectedDate = DateUtil.combineDateAndTime(DateUtil.decrementDay(lastSelectedDate),
                                                       DateUtil.stringToDate("23:00", TIME_FORMAT));
    }

    public void changeDatePart(Date date) {
        lastSelectedDate = DateUtil.combineDateAndTime(date, lastSelectedDate);
    }

    public void changeTimePart(Date date) {
        lastSelectedDate = DateUtil.combineDateAndTime(lastSelectedDate, date);
    }

    /**
     * Builds a whole-day range for the query: the date formatted as yyyy-MM-dd followed by T00:00
     * here and T23:59 in formatEndAt, so the time part of the argument is ignored.
     */
    protected String formatBeginAt(Date lastSelectedDate) {
        return normalDateFormatter.format(lastSelectedDate) + "T00:00";
    }

    protected String formatEndAt(Date lastSelectedDate) {
        return normalDateFormatter.format(lastSelectedDate) + "T23:59";
    }

    public Button createRecordButton(FragmentActivity context) {
        RecordButton buttonPresenter = new RecordButton(context);
        component.inject(buttonPresenter);
        return buttonPresenter;
    }

    public Button createPlayButton(FragmentActivity context) {
        PlayButton buttonPresenter = new PlayButton(context);
        component.inject(buttonPresenter);
        return buttonPresenter;
    }

    public Button createWatchlistButton(FragmentActivity context) {
        WatchlistButton buttonPresenter = new WatchlistButton(context);
        component.inject(buttonPresenter);
        return buttonPresenter;
    }

    public Button createTrailerButton(FragmentActivity context) {
        TrailerButton buttonPresenter = new TrailerButton(context);
        component.inject(buttonPresenter);
        return buttonPresenter;
    }

    public InternalTracker getInternalTracker() {
        return internalTracker;
    }

    public void setComponent(TvGuideComponent component) {
        this.component = component;
    }
}
