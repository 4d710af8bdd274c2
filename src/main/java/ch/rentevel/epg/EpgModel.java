/*
 * Loads stations and their broadcasts for up to two days and gathers them into one shared
 * RentevelEpgData, which is pushed on epgDataStream after every change: new station lanes, loading
 * flags and the end of a fetch. fetchData fans out from stations to station-and-day keys; each key
 * is served from EpgCache or loaded with retries, and failures become error codes on errorsStream
 * and empty lanes. select turns a picked date into a jump target on dateStream. reset sets the
 * min/max window outside which days are not loaded. The injected fields must be set through
 * EpgComponent before any fetch.
 */
package ch.rentevel.epg;

import android.content.Context;
import android.content.res.Configuration;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxRetryMultipleTimesWithDelay;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgData;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.Station;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class EpgModel implements EpgMvp.Model {
    private static final String TAG = "EpgModel";

    @Inject
    protected StationsFacade stationsFacade;
    @Inject
    protected BroadcastClient broadcastClient;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected Context context;
    @Inject
    protected EpgCache epgCache;

    /**
     * Bounds used by isOutOfRange; min is the current time seven days back, max is 23:59:59 on the
     * day fourteen days ahead.
     */
    private Date min;
    private Date max;
    private PublishSubject<Date> dateStream = PublishSubject.create();
    private PublishSubject<CustomEpgData> epgDataStream = PublishSubject.create();
    /**
     * The single data object given to every epgDataStream subscriber; later changes mutate it
     * rather than replacing it.
     */
    private RentevelEpgData epgData = new RentevelEpgData();

    private Date selectedDate = new Date();
    /**
     * Both formats are used only to render dates in log messages.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    private DateFormat debugDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    private PublishSubject<Integer> errorsStream = PublishSubject.create();

    public EpgModel() {
        // Sets the min/max window when the model is built; the window does not move unless reset
        // is called again.
        reset();
    }

    @Override
    public Observable<CustomEpgData> getEpgDataObservable() {
        return epgDataStream;
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    /**
     * Indices are clamped to [0, size]; with 40 stations, (-3, 50) gives 0..40. A start above the
     * clamped end gives an empty list.
     */
    private Single<List<Station>> fetchStations(int start, int end) {
        return fetchStations().map(stations -> {
            int endIndex = end > stations.size() ? stations.size() : end;
            int startIndex = start < 0 ? 0 : (start > endIndex ? endIndex : start);
            return stations.subList(startIndex, endIndex);
        });
    }

    @Override
    public void addToEpgData(List<Station> stations) {
        List<EpgMvp.StationLaneData> laneDataList = new ArrayList<>();
        // Each station gets a lane with no broadcasts yet, so it can show up (and carry a loading
        // flag) before its broadcasts arrive.
        for (Station station : stations) {
            laneDataList.add(new StationLaneDataImpl(station));
        }
        LogWrapper.d(TAG, "DataStream.emit(): new station");
        epgData.add(laneDataList);
        epgDataStream.onNext(epgData);
    }

    @Override
    public CustomEpgData getEpgData() {
        return epgData;
    }

    @Override
    public void setSelectedDate(Date date) {
        this.selectedDate = date;
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    @Override
    public int getMillisecondsInViewport(int currentOrientation) {
        // Tablets and landscape show 2 hours at one time, phones in portrait 1.5 hours.
        if (DeviceUtil.isTablet(context) || currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 2 h gives 7,200,000 ms and 1.5 h gives 5,400,000 ms, both well within int range.
            return hoursToMillisecond(2f);
        } else {
            return hoursToMillisecond(1.5f);
        }
    }

    private Observable<Key> toStationDateCacheKey(List<Date> dates, Station station) {
        // Emits one Key per day for this station; the Key only carries the pair, and the cache is
        // queried with its parts.
        return Observable.fromIterable(dates)
                .flatMap(Observable::just)
                .map(day -> new Key(station, day));
    }

    private Observable<EpgMvp.StationLaneData> toEpgChannelLaneData(Key key) {
        LogWrapper.d(TAG, "toEpgChannelLaneData " + key.getStation().getId());
        // A cache hit emits the stored list right away, with no loading flag and no network call.
        if (epgCache.containsKey(key.getDay(), key.getStation())) {
            LogWrapper.d(TAG, "toEpgChannelLaneData (from cache) " + key.getStation().getId());
            return Observable.just(epgCache.get(key.getStation(), key.getDay()))
                    .map(broadcasts -> new StationLaneDataImpl(key.getStation(), broadcasts));
        }

        // Sets the lane's loading flag and pushes epgData; the lane exists because fetchData adds
        // every station before this runs.
        setLoadingStatus(key.getStation(), true);
        final List<Broadcast> emptyBroadcasts = new ArrayList<>();
        LogWrapper.d(TAG, "loading station: " + key.getStation().getId());
        // After the retries, a failure is reported and becomes an empty list. Only real results
        // are cached, so that station and day are loaded again next time.
        return fetchBroadcasts(key.getStation(), key.getDay())
                .retryWhen(new RxRetryMultipleTimesWithDelay(3, 300))
                .doOnNext(broadcasts -> epgCache.put(key.getStation(), key.getDay(), broadcasts))
                .onErrorReturn(throwable -> {
                    publishToErrorsStream(throwable);
                    return emptyBroadcasts;
                })
                .<EpgMvp.StationLaneData>map(broadcasts -> new StationLaneDataImpl(key.getStation(), broadcasts))
                .doOnNext(data -> setLoadingStatus(data.getStation(), false));
    }

    private void publishToErrorsStream(Throwable throwable) {
        // Subscribers receive only the error code, not the throwable.
        ApiError error = ApiError.fromThrowable(throwable);
        errorsStream.onNext(error.getErrorCode());
    }

    private void setLoadingStatus(Station station, boolean isLoading) {
        // Locks on epgData while changing the flag; the push to subscribers happens after the lock
        // is released.
        synchronized (epgData) {
            epgData.getChannelById(station.getId()).setLoading(isLoading);
            LogWrapper.d(TAG, "DataStream.emit(): loading status");
        }
        epgDataStream.onNext(epgData);
    }

    private List<Date> createDateList(Date startDate, Date endDate) {
        List<Date> dates = new ArrayList<>();
        // At most two days: the start day, and the end day only when it is a different calendar
        // day. Both are cut to midnight to match the cache keys. A range of 23:00 to 01:00 the
        // next day gives both midnights; if both ends are outside min/max the list is empty and no
        // broadcasts are loaded.
        if (!isOutOfRange(startDate)) {
            dates.add(resetMinutesPart(startDate));
        }
        if (!isSameDate(startDate, endDate) && !isOutOfRange(endDate)) {
            dates.add(resetMinutesPart(endDate));
        }
        return dates;
    }

    /**
     * Fetches channel data, from the cache where present, for stations between start and end index
     * for the days of startDate and endDate
     *
     * @param startIndex start station index
     * @param endIndex   end station index
     * @param startDate  between this date ...
     * @param endDate    ... and this date
     */
    @Override
    public void fetchData(int startIndex, int endIndex, Date startDate, Date endDate) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "fetchData(%d, %d, %s, %s)",
                startIndex, endIndex, debugDateFormat.format(startDate), debugDateFormat.format(endDate))
        );
        fetchStations(startIndex, endIndex)
                .doOnSuccess(this::addToEpgData)
                .toObservable()
                .concatMapIterable(stations -> stations)
                .flatMap(s -> toStationDateCacheKey(createDateList(startDate, endDate), s))

                .flatMap(this::toEpgChannelLaneData)
                .toList()
                .filter(stationLaneDataList -> epgData.add(stationLaneDataList))
                .subscribe(new DisposableMaybeObserver<List<EpgMvp.StationLaneData>>() {
                    @Override
                    public void onSuccess(List<EpgMvp.StationLaneData> stationLaneDataList) {
                        LogWrapper.d(TAG, "DataStream.emit(): endOfFetch");
                        epgDataStream.onNext(epgData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        publishToErrorsStream(error);
                        LogWrapper.e(TAG, "data source exception", error);
                    }

                    @Override
                    public void onComplete() {
                        // nothing to do here
                    }
                });
    }

    @Override
    public Date getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void select(Date date) {
        // Unlike setSelectedDate, this also emits the new date on dateStream.
        selectedDate = toJumpDate(date);
        dateStream.onNext(selectedDate);
    }

    private Date toJumpDate(Date date) {
        // Today jumps to the current time; any other day jumps to 20:00:00 of that day. A date
        // three days ahead at 09:15 becomes 20:00:00 on that day.
        if (DateUtil.isTodayDate(date)) {
            return new Date();
        } else {
            return getPrimeTime(date);
        }
    }

    private Date getPrimeTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    @Override
    public Observable<Broadcast> fetchStationBroadcast(long stationId) {
        return stationsFacade.fetchStation(stationId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .flatMap((station) -> broadcastClient.fetchBroadcast(station));
    }

    @Override
    public Observable<Broadcast> fetchBroadcast(long broadcastId) {
        return broadcastClient.fetchBroadcast(broadcastId);
    }

    @Override
    public Single<List<Station>> fetchStations() {
        // The station list depends on the current user from UserContainer.
        return stationsFacade.fetchBy(getUser());
    }

    @Override
    public Observable<Date> getDateStream() {
        return dateStream;
    }

    private Observable<List<Broadcast>> fetchBroadcasts(Station station, Date date) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "fetchBroadcasts(%d, %s, %s)", station.getId(),
                format.format(beginOf(date)), format.format(endOf(date))));

        // Asks for one whole day, from midnight to 23:59:59.
        return broadcastClient.fetchBroadcasts(station, beginOf(date), endOf(date));
    }

    public void reset() {
        Calendar calendar = Calendar.getInstance();
        // min keeps the current time of day, so on the seventh day back only times after now are
        // in range.
        calendar.add(Calendar.DATE, -7);
        this.min = calendar.getTime();

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 14);
        // max is the end of the day fourteen days from now, so that whole day is in range.
        this.max = endOf(calendar.getTime());
    }

    private Date beginOf(Date date) {
        return resetMinutesPart(date);
    }

    private Date endOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    private Date resetMinutesPart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private boolean isSameDate(Date d1, Date d2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(d1);
        calendar2.setTime(d2);
        // Compares day, month and year in the default calendar; the time of day is ignored.
        return calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * The date is out of range in a sense that it is earlier than 7 days ago or later than the end of the day 14 days ahead
     */
    private boolean isOutOfRange(Date date) {
        return min.getTime() > date.getTime() || max.getTime() < date.getTime();
    }

    private int hoursToMillisecond(float hours) {
        return (int) (hours * 60 * 60 * 1000);
    }

    /**
     * Pairs a station with a day while broadcasts are loaded; it defines no equals or hashCode.
     */
    private static class Key {
        private Station station;
        private Date day;

        Key(Station station, Date day) {
            this.station = station;
            this.day = day;
        }

        Date getDay() {
            return day;
        }

        public Station getStation() {
            return station;
        }
    }
}
