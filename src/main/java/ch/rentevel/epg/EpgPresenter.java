/*
 * Drives the guide screen by turning view events into model calls and model streams into view
 * updates. The constructor subscribes to the model's error, data and date streams and to an
 * internal stream of viewport bounds, all on the main thread. Every viewport change goes into one
 * subject that feeds three debounced pipelines: one updates the selected date, one shows or hides
 * the floating button, and one widens the bounds and asks the model for data. bindView must come
 * before initEpg, which needs the view; unBindView drops the view and disposes every subscription
 * together.
 */
package ch.rentevel.epg;

import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EpgPresenter implements EpgMvp.Presenter {
    private static final String TAG = "EpgPresenter";

    private static final int INITIAL_LOAD_STATION_COUNT = 10;

    private EpgMvp.Model model;
    private CompositeDisposable subscriptions;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    /**
     * Takes each viewport change from onEpgViewBoundariesChanged; the three subscriptions below
     * each debounce it on their own.
     */
    private PublishSubject<Boundaries> changeBoundariesStream;

    private EpgMvp.View view;

    public EpgPresenter(EpgMvp.Model model){
        this.model = model;
        subscriptions = new CompositeDisposable();
        changeBoundariesStream = PublishSubject.create();
        createSubscriptions();
    }

    private void createSubscriptions() {
        // Adding to a disposed CompositeDisposable disposes the new subscription at once, so there
        // is nothing to set up once it is disposed.
        if (subscriptions.isDisposed()) return;

        // sample passes on at most the latest error every 100 ms, so a burst of failures yields a
        // single handleError call.
        subscriptions.add(model.getErrorsStream()
                .sample(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorCode -> handleError(errorCode), throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));

        subscriptions.add(model.getEpgDataObservable()
                .sample(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(epgData -> view.redrawEpg(epgData), throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));

        subscriptions.add(model.getDateStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedDate -> view.scrollTo(selectedDate), throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));

        // debounce emits only after 400 ms without a new value, so a scroll gesture produces one
        // update, not one per frame.
        subscriptions.add(changeBoundariesStream
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(boundaries -> new Date((boundaries.getTimeStart() + boundaries.getTimeEnd()) / 2))
                .subscribe(date -> {
                    model.setSelectedDate(date);
                    view.setDatePickerTitle(date);
                }, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable))
        );

        subscriptions.add(changeBoundariesStream
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(boundaries -> {
                            long now = new Date().getTime();
                            // The button is hidden only while the current time lies strictly
                            // inside the visible span; otherwise it is shown.
                            if (boundaries.getTimeStart() < now && now < boundaries.getTimeEnd())
                                view.hideFab();
                            else
                                view.showFab();
                        },
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable))
        );

        subscriptions.add(changeBoundariesStream
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new RxDistinctBoundaryFilter())
                .map(new RxExtendBoundariesMap())
                .doOnNext(boundaries -> LogWrapper.d(TAG, "changeBoundaries: " + boundaries.toString()))
                .subscribe(boundaries -> model.fetchData(
                        boundaries.getChannelIndexStart(),
                        boundaries.getChannelIndexEnd(),
                        new Date(boundaries.getTimeStart()),
                        new Date(boundaries.getTimeEnd())),
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable))
        );
    }

    private void clearSubscriptions() {
        LogWrapper.d(TAG, "clearSubscriptions");
        // Disposing ends every subscription held so far, including click fetches still running.
        subscriptions.dispose();
        subscriptions.clear();
    }

    /*
    Shows an epg return error visible for the user
     */
    private void handleError(int errorCode) {
        // The field is copied into a local so the null check and the call use the same reference
        // even if unBindView clears the field in between.
        EpgMvp.View view = this.view;
        if (view == null) return;

        // -2: no network connection
        if (errorCode == ApiError.NETWORK_ERROR_CODE) {
            view.showNetworkError();
        }
    }

    /*
    Load all station names and broadcasts async.
    */
    private void loadInitData() {
        // The station list sets the channel count and is added to the guide data once it arrives
        // on the main thread.
        subscriptions.add(model.fetchStations()
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                            view.setChannelsCount(list.size());
                            model.addToEpgData(list);
                        },
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
        // Runs without waiting for the station list and loads the first INITIAL_LOAD_STATION_COUNT
        // channels, with the selected date as both start and end.
        model.fetchData(0, INITIAL_LOAD_STATION_COUNT, model.getSelectedDate(), model.getSelectedDate());
    }

    @Override
    public void bindView(EpgMvp.View view) {
        this.view = view;
    }

    @Override
    public void initEpg(int displayWidthInDp) {
        view.initEpg(model.getMillisecondsInViewport(displayWidthInDp));
        view.setDatePickerTitle(model.getSelectedDate());
        loadInitData();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Redraws only when the guide already holds channels, so a resume before the first load
        // does nothing.
        if (model.getEpgData().getChannelCount() > 0)
            view.redrawEpg(model.getEpgData());
    }

    @Override
    public void resetEpg() {
        // Selecting today goes through the model's date stream, which makes the view scroll to
        // now.
        model.select(new Date());
    }

    @Override
    public void unBindView() {
        view = null;
        clearSubscriptions();
    }


    @Override
    public void onEpgViewBoundariesChanged(int channelIndexStart, int channelIndexEnd, long timeStart, long timeEnd) {
        // Wraps the raw values so all three pipelines see the same Boundaries object.
        changeBoundariesStream.onNext(new Boundaries(channelIndexStart, channelIndexEnd, timeStart, timeEnd));
    }

    @Override
    public void onStationClicked(long stationId) {
        // Fetches the broadcast for the station, wraps it in a LiveDataSource and passes it to the
        // view to play.
        Disposable subscription = model.fetchStationBroadcast(stationId)
                .observeOn(AndroidSchedulers.mainThread())
                .map(LiveDataSource::new)
                .subscribe(dataSource -> view.play(dataSource),
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable));
        subscriptions.add(subscription);
    }

    @Override
    public void onBroadcastClicked(long broadcastId) {
        Disposable subscription = model.fetchBroadcast(broadcastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(broadcast -> view.gotoDetails(broadcast),
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable));
        subscriptions.add(subscription);
    }

    @Override
    public void onDateDialogRequest() {
        view.showDateDialog(model.getSelectedDate());
    }

    @Override
    public void onNewDateSelected(Date date) {
        model.select(date);
    }

    @Override
    public void onScreenRotation(int displayWidthInDp) {
        view.initEpg(model.getMillisecondsInViewport(displayWidthInDp));
    }

    /**
     * Immutable viewport snapshot: a channel index range plus a start and end time in epoch
     * milliseconds.
     */
    private class Boundaries {
        private int channelIndexStart;
        private int channelIndexEnd;
        private long timeStart;
        private long timeEnd;

        Boundaries(int channelIndexStart, int channelIndexEnd, long timeStart, long timeEnd) {
            this.channelIndexStart = channelIndexStart;
            this.channelIndexEnd = channelIndexEnd;
            this.timeStart = timeStart;
            this.timeEnd = timeEnd;
        }


        int getChannelIndexStart() {
            return channelIndexStart;
        }

        int getChannelIndexEnd() {
            return channelIndexEnd;
        }

        long getTimeStart() {
            return timeStart;
        }

        long getTimeEnd() {
            return timeEnd;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(),
                    "(%d, %d, %s, %s)",
                    channelIndexStart, channelIndexEnd,
                    simpleDateFormat.format(timeStart), simpleDateFormat.format(timeEnd));
        }

        /**
         * This overload takes a Boundaries argument and is the one RxDistinctBoundaryFilter calls;
         * two values match only if all four fields are equal.
         */
        public boolean equals(Boundaries boundaries) {
            return channelIndexStart == boundaries.channelIndexStart &&
                    channelIndexEnd == boundaries.channelIndexEnd &&
                    timeStart == boundaries.timeStart &&
                    timeEnd == boundaries.timeEnd;
        }
    }

    /**
     * Widens the viewport so data beyond the visible area is fetched too.
     */
    private class RxExtendBoundariesMap implements Function<Boundaries, Boundaries> {
        private long addHours(long timeMillis, int hours) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            // Calendar.add rolls into other days as needed, so 01:00 minus 3 hours gives 22:00 on
            // the day before.
            calendar.add(Calendar.HOUR_OF_DAY, hours);
            return calendar.getTime().getTime();
        }

        @Override
        public Boundaries apply(Boundaries boundaries) {
            // Adds three channels and three hours on each side: channels 5 to 12 and 10:00 to
            // 12:00 become 2 to 15 and 07:00 to 15:00; a start index of 1 becomes -2 and is passed
            // on unchanged.
            return new Boundaries(
                    boundaries.getChannelIndexStart() - 3,
                    boundaries.getChannelIndexEnd() + 3,
                    addHours(boundaries.getTimeStart(), -3),
                    addHours(boundaries.getTimeEnd(), 3));
        }
    }

    /**
     * Stateful filter that lets a value through only when it differs from the one before; one
     * instance lives in one pipeline.
     */
    private class RxDistinctBoundaryFilter implements Predicate<Boundaries> {

        private Boundaries previous;

        @Override
        public boolean test(Boundaries boundaries) {
            if (previous == null) {
                previous = boundaries;
                return true;
            }

            if (!previous.equals(boundaries)) {
                previous = boundaries;
                return true;
            }

            // previous is updated on every value, so A, A, B, A lets through A, B, A.
            previous = boundaries;
            return false;
        }
    }
}
