/*
 * Drives the EPG screen data. fetchData clamps a station index range, adds those stations as empty
 * lanes and emits, then for each station and each in-window day of begin and end loads broadcasts
 * from EpgCache or BroadcastClient, flags the lane as loading meanwhile, and emits again once all
 * lanes are merged. Failures become ApiError codes on errorsStream, and select turns a day into a
 * jump time on dateStream. The allowed window, from now minus seven days to the end of the day
 * fourteen days ahead, is set by reset(), which the constructor calls.
 */
package ch.rentevel.epg;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxRetryMultipleTimesWithDelay;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.StationRepository;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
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

import se.melravel.tvepg.epg.EpgData;

/**
 * Backs the EPG grid. It loads stations and their per-day broadcasts, caches them by station and
 * day, and re-emits the same shared RentevelEpgData on every change.
 */
public class Model implements Mvp.Model {

    private static final String TAG = "EpgModel";
    private DateFormat format;
    private DateFormat debugDateFormat;

    private BroadcastClient broadcastClient;

    private UserContainer userContainer;
    private StationRepository stationsRepository;

    private PublishSubject<Date> dateStream;
    private PublishSubject<EpgData> epgDataStream;
    private PublishSubject<Integer> errorsStream;

    private EpgCache epgCache;
    private RentevelEpgData epgData;
    private Date selectedDate;
    /**
     * Bounds checked by isOutOfRange; they are set only in reset(), so they move only when reset()
     * is called again.
     */
    private Date min;
    private Date max;

    public Model(BroadcastClient broadcastClient, StationRepository stationsRepository, EpgCache epgCache,
                 UserContainer userContainer) {
        this.userContainer = userContainer;
        this.stationsRepository = stationsRepository;
        this.broadcastClient = broadcastClient;
        dateStream = PublishSubject.create();
        epgDataStream = PublishSubject.create();
        this.epgCache = epgCache;
        epgData = new RentevelEpgData();
        selectedDate = new Date();
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        debugDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        errorsStream = PublishSubject.create();
        reset();
    }

    @Override
    public Observable<EpgData> getEpgDataObservable() {
        return epgDataStream;
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    /**
     * Pairs a station with a day for cache lookup; it has no equals or hashCode, so it is passed
     * along, not used as a map key.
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

    private Observable<List<Station>> fetchStations(int from, int to) {
        return fetchStations()
                .map(list -> {
                    // Clamps the range to the list. For example, from=-2, to=50 on 30 stations
                    // gives subList(0, 30). A from above the clamped end gives an empty list.
                    int endIndex = to > list.size() ? list.size() : to;
                    int startIndex = from < 0 ? 0 : (from > endIndex ? endIndex : from);
                    return list.subList(startIndex, endIndex);
                });
    }

    @Override
    public void addToEpgData(List<Station> stations) {
        // Lanes are created without broadcasts, so stations appear before their programmes load
        // and setLoadingStatus can later find them by id.
        List<Mvp.StationLaneData> converted = new ArrayList<>();
        for (Station station : stations) {
            converted.add(new StationLaneDataImpl(station));
        }

        LogWrapper.d(TAG, "DataStream.emit(): new station");
        epgData.add(converted);
        epgDataStream.onNext(epgData);
    }

    @Override
    public EpgData getEpgData() {
        return epgData;
    }

    @Override
    public void setSelectedDate(Date date) {
        selectedDate = date;
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    private Observable<Key> toStationDateCacheKey(List<Date> dates, Station station) {
        // flatMap(Observable::just) passes each date through unchanged; a station with two dates
        // yields two keys, one per day.
        return Observable.fromIterable(dates).flatMap(Observable::just)
                .map(date -> new Key(station, date));
    }

    private Observable<Mvp.StationLaneData> toEpgChannelLaneData(Key key) {
        LogWrapper.d(TAG, "toEpgChannelLaneData " + key.getStation().getId());
        // A cache hit returns at once, without touching the loading flag or the network.
        if (epgCache.containsKey(key.getDay(), key.getStation())) {
            LogWrapper.d(TAG, "toEpgChannelLaneData (from cache) " + key.getStation().getId());
            return Observable.just(epgCache.get(key.getStation(), key.getDay()))
                .map(broadcasts -> new StationLaneDataImpl(key.getStation(), broadcasts));
        }
        // The flag is set before the request; the last doOnNext clears it even after the error
        // fallback, because onErrorReturn comes before it in the chain.
        setLoadingStatus(key.getStation(), true);
        List<Broadcast> broadcasts = new ArrayList<>();
        LogWrapper.d(TAG, "loading station: " + key.getStation().getId());
        // Once retries give up, the error is reported and becomes an empty list, which is not
        // cached, so later requests for that station and day reload.
        return fetchBroadcasts(key.getStation(), key.getDay())
                .retryWhen(new RxRetryMultipleTimesWithDelay(3, 300))
                .doOnNext(broadcastsList -> epgCache.put(key.getStation(), key.getDay(), broadcastsList))
                .onErrorReturn(throwable -> {
                    // Only failures that outlast the retries reach this point, so one station-day
                    // reports at most one code per load.
                    publishToErrorsStream(throwable);
                    return broadcasts;
                })
                .map(b -> new StationLaneDataImpl(key.getStation(), b))
                .doOnNext(stationLaneDataImpl -> setLoadingStatus(stationLaneDataImpl.getStation(), false));
    }

    private void publishToErrorsStream(Throwable throwable) {
        // Subscribers get only the integer code from ApiError, not the throwable.
        int errorCode = ApiError.fromThrowable(throwable).getErrorCode();
        errorsStream.onNext(errorCode);
    }

    private void setLoadingStatus(Station station, boolean loading) {
        // The lane is looked up and flagged under the epgData lock; the emit happens after the
        // lock is released.
        synchronized (epgData) {
            epgData.getChannelById(station.getId()).setLoading(loading);
            LogWrapper.d(TAG, "DataStream.emit(): loading status");
        }
        epgDataStream.onNext(epgData);
    }

    private List<Date> createDateList(Date begin, Date end) {
        List<Date> dates = new ArrayList<>();
        // Days before min or after max are dropped, so a range wholly outside the window gives an
        // empty list and the station gets no day requests.
        if (!isOutOfRange(begin)) dates.add(resetMinutesPart(begin));
        // With begin and end on the same day only one entry is made; with begin yesterday at 22:00
        // and end today at 02:00, both midnights are listed.
        if (!isSameDate(begin, end)) {
            if (!isOutOfRange(end))dates.add(resetMinutesPart(end));
        }
        return dates;
    }

    @Override
    public void fetchData(int from, int to, Date begin, Date end) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "fetchData(%d, %d, %s, %s)", from, to, debugDateFormat.format(begin), debugDateFormat.format(end)));
        // Order matters: addToEpgData runs on each station list before the lanes load, so
        // setLoadingStatus finds every lane it flags.
        fetchStations(from, to)
                .doOnNext(this::addToEpgData)
                .concatMapIterable(list -> list)
                .flatMap(station -> toStationDateCacheKey(createDateList(begin, end), station))
                .flatMap(this::toEpgChannelLaneData)
                .toList()
                .filter(list -> epgData.add(list))
                .subscribe(new DisposableMaybeObserver<List<Mvp.StationLaneData>>() {
                    // filter passes the list only when epgData.add returns true; otherwise the
                    // Maybe completes empty and this final emit is skipped.
                    @Override
                    public void onSuccess(List<Mvp.StationLaneData> stationLaneDataList) {
                        LogWrapper.d(TAG, "DataStream.emit(): endOfFetch");
                        epgDataStream.onNext(epgData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the station fetch fails; broadcast errors were already
                        // absorbed per lane by onErrorReturn.
                        publishToErrorsStream(e);
                        LogWrapper.e(TAG, "data source exception", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public Date getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void select(Date day) {
        // Today jumps to the current moment and any other day to 20:00:00 of that day, so tomorrow
        // at 09:15 gives tomorrow at 20:00:00.
        selectedDate = toJumpDate(day);
        // setSelectedDate changes the date without notice; only select publishes on dateStream.
        dateStream.onNext(selectedDate);
    }

    private Date toJumpDate(Date date) {
        if (DateUtil.isTodayDate(date)) return new Date();
        else return getPrimeTime(date);
    }

    private Date getPrimeTime(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Milliseconds keep their input value, unlike in resetMinutesPart.
        now.set(Calendar.HOUR_OF_DAY, 20);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        return now.getTime();
    }

    @Override
    public Observable<Broadcast> fetchStationBroadcast(long stationId) {
        // subscribeOn moves the subscription to the io scheduler, so the repository lookup does
        // not run on the caller's thread.
        return stationsRepository.fetch(stationId)
                .subscribeOn(Schedulers.io())
                .flatMap(station -> broadcastClient.fetchBroadcast(station));
    }

    @Override
    public Observable<Broadcast> fetchBroadcast(long broadcastId) {
        return broadcastClient.fetchBroadcast(broadcastId);
    }

    @Override
    public Observable<List<Station>> fetchStations() {
        // The current user is read when this method is called, not when the result is subscribed.
        return stationsRepository.fetchBy(getUser());
    }

    @Override
    public Observable<Date> getDateStream() {
        return dateStream;
    }

    private Observable<List<Broadcast>> fetchBroadcasts(Station station, Date day) {
        // A day is requested from its midnight to 23:59:59, both taken in the device time zone.
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "fetchBroadcasts(%d, %s, %s)", station.getId(), format.format(beginOf(day)), format.format(endOf(day))));
        return broadcastClient.fetchBroadcasts(station, beginOf(day), endOf(day));
    }

    public void reset() {
        // min keeps the current time of day, so a moment seven days back is in range only from
        // this hour on; max is stretched to 23:59:59, so 14 days ahead at 22:00 is still in range.
        Calendar cali = Calendar.getInstance();
        cali.add(Calendar.DATE, -7);
        min = cali.getTime();

        Calendar calm = Calendar.getInstance();
        calm.add(Calendar.DAY_OF_MONTH, 14);
        max = endOf(calm.getTime());
    }

    private Date beginOf(Date day) {
        return resetMinutesPart(day);
    }

    /**
     * Milliseconds are kept from the input, so the end is 23:59:59 plus those milliseconds.
     */
    private Date endOf(Date day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    private Date resetMinutesPart(Date day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private boolean isSameDate(Date a, Date b) {
        Calendar cala = Calendar.getInstance();
        Calendar calb = Calendar.getInstance();
        cala.setTime(a);
        calb.setTime(b);
        // Compares day, month and year in the default time zone and ignores the time of day.
        return cala.get(Calendar.DAY_OF_MONTH) == calb.get(Calendar.DAY_OF_MONTH) &&
                cala.get(Calendar.MONTH) == calb.get(Calendar.MONTH) &&
                cala.get(Calendar.YEAR) == calb.get(Calendar.YEAR);
    }

    private boolean isOutOfRange(Date begin) {
        // Both bounds are inclusive: a date exactly at min or at max counts as in range.
        return min.getTime() > begin.getTime() || max.getTime() < begin.getTime();
    }
}
