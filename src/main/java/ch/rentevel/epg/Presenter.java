/*
 * Drives the EPG screen as the presenter between an Mvp.Model and a bound Mvp.View, turning model
 * streams and view callbacks into view updates and model requests. The constructor subscribes
 * right away to the model's error, EPG-data and date streams and to an internal subject of
 * viewport boundaries, with results delivered on the Android main thread. Scroll events pushed
 * through onEpgViewBoundariesChanged fan out to three debounced pipelines: one updates the
 * selected date, one toggles the floating button and one fetches a widened window of data.
 * bindView must come before initEpg and the click handlers, which call the view directly;
 * unBindView drops the view and disposes every subscription.
 */
package ch.rentevel.epg;

import android.content.res.Configuration;

import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.DeviceUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Presenter implements Mvp.Presenter {
	/**
	 * Number of stations asked for by the first fetchData call, covering channel indexes 0 to 10,
	 * before any scroll has reported real boundaries.
	 */
	private final static int INITIAL_LOAD_STATION_COUNT = 10;
	private static final String TAG = "EpgPresenter";

	private Mvp.View view;
	private Mvp.Model model;
	/**
	 * Holds every subscription, including the one-off fetches from click handlers, so that
	 * unBindView can cancel all of them together.
	 */
	private CompositeDisposable subscriptions;
	/**
	 * Receives each viewport change from the view; the three boundary pipelines in
	 * createSubscriptions each subscribe to it separately and debounce it independently.
	 */
	private PublishSubject<Boundaries> changeBoundariesStream;
	/**
	 * Used only by Boundaries.toString for debug logging; it formats epoch milliseconds in the
	 * device locale and time zone.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    public Presenter(Mvp.Model model) {
		this.model = model;
		this.subscriptions = new CompositeDisposable();

		changeBoundariesStream = PublishSubject.create();

		createSubscriptions();
	}

	private void createSubscriptions() {
		LogWrapper.d(TAG, "createSubscriptions");
		// A disposed CompositeDisposable disposes anything added to it at once, so nothing is
		// built once the presenter has been unbound.
		if (subscriptions.isDisposed()) {
			return;
		}

		// sample keeps only the latest error in each 100 ms window, so a burst of failures shows
		// one network error instead of many.
		subscriptions.add(
			model
				.getErrorsStream()
				.sample(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					errorCode -> handleError(errorCode),
					throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));

		// The same sampling applies to redraws: several EPG updates within 100 ms produce a single
		// redrawEpg with the newest data.
		subscriptions.add(
			model
				.getEpgDataObservable()
				.sample(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					epgData -> view.redrawEpg(epgData),
					throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
		subscriptions.add(
			model
				.getDateStream()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					date -> view.scrollTo(date),
					throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
		// The selected date is the midpoint of the visible time range; for 10:00 to 12:00 it is
		// 11:00, which is stored in the model and shown as the date picker title.
		subscriptions.add(
			changeBoundariesStream
				.debounce(400, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.map(boundaries -> new Date((boundaries.timeStart + boundaries.timeEnd) / 2))
				.subscribe(date -> {
					model.setSelectedDate(date);
					view.setDatePickerTitle(date);
				}, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
		subscriptions.add(
			changeBoundariesStream
				.debounce(400, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(boundaries -> {
					// The button is hidden while the current time lies strictly inside the visible
					// range and shown otherwise, for example after scrolling to the next day.
					long now = new Date().getTime();
					if (boundaries.timeStart < now && now < boundaries.timeEnd) {
						view.hideFab();
					} else {
						view.showFab();
					}
				}, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
		// Fetching skips a window identical to the previous one, then widens it by three channels
		// and three hours on each side before asking the model for data.
		subscriptions.add(
			changeBoundariesStream
				.debounce(400, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new RxDistinctBoundaryFilter())
				.map(new RxExtendBoundariesMap())
				.doOnNext(boundaries -> LogWrapper.d(TAG, "changeBoundaries: " + String.valueOf(boundaries)))
				.subscribe(boundaries ->
						model.fetchData(
							boundaries.getChannelIndexStart(),
							boundaries.getChannelIndexEnd(),
							new Date(boundaries.getTimeStart()),
							new Date(boundaries.getTimeEnd())),
					throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
	}

	private void clearSubscriptions() {
		LogWrapper.d(TAG, "clearSubscriptions");
		// Disposal is final for this CompositeDisposable: later add calls dispose their argument
		// immediately, and createSubscriptions returns early.
		subscriptions.dispose();
		subscriptions.clear();
	}

	private void handleError(int errorCode) {
		// Only network errors reach the view; other codes, and any error that arrives while no
		// view is bound, are dropped.
		if (view == null) {
			return;
		}
		if (errorCode == ApiError.NETWORK_ERROR_CODE) {
			view.showNetworkError();
		}
	}

	private void loadInitData() {
		subscriptions.add(
			model.fetchStations()
                 .observeOn(AndroidSchedulers.mainThread())
				 .subscribe(
					stations -> {
						// The channel count goes to the view before the stations are added to the
						// EPG data, so the grid knows its size first.
						view.setChannelsCount(stations.size());
						model.addToEpgData(stations);
					},
					throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
		// Runs alongside the station request rather than after it, asking for the first stations
		// with start and end both set to the selected date.
		model.fetchData(0, INITIAL_LOAD_STATION_COUNT, model.getSelectedDate(), model.getSelectedDate());
	}

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

	@Override
	public void initEpg(int orientation) {
		view.initEpg(getMillisecondsInViewport(orientation));
		view.setDatePickerTitle(model.getSelectedDate());
        loadInitData();
	}

    /**
     * Redraws the EPG only if some channel data has already been loaded.
     */
    @Override
	public void onResume() {
		if (model.getEpgData().getChannelCount() > 0) {
			view.redrawEpg(model.getEpgData());
		}
	}

	@Override
	public void resetEpg() {
		// Hands the current time to the model, the same path that a picked date takes in
		// onNewDateSelected.
		model.select(new Date());
	}

	@Override
	public void unBindView() {
		view = null;
        clearSubscriptions();
    }

	@Override
	public void onPause() { }

	@Override
	public void onEpgViewBoundariesChanged(int channelIndexStart, int channelIndexEnd, long timeStart, long timeEnd) {
		// Each call is one emission; rapid scrolling is merged into one event by the 400 ms
		// debounce downstream.
		changeBoundariesStream.onNext(new Boundaries(channelIndexStart, channelIndexEnd, timeStart, timeEnd));
	}

	@Override
	public void onStationClicked(long stationId) {
		// Wraps the station's broadcast in a LiveDataSource for playback; the request is cancelled
		// if the view is unbound first.
		subscriptions.add(model.fetchStationBroadcast(stationId)
                           .observeOn(AndroidSchedulers.mainThread())
							.map(LiveDataSource::new)
							.subscribe(
								dataSource -> view.play(dataSource),
								throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
	}

	@Override
	public void onBroadcastClicked(long broadcastId) {
		subscriptions.add(model.fetchBroadcast(broadcastId)
                           .observeOn(AndroidSchedulers.mainThread())
							.subscribe(
								broadcast -> view.gotoDetails(broadcast),
								throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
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
	public void onScreenRotation(int orientation) {
		view.initEpg(getMillisecondsInViewport(orientation));
	}

    /**
     * Tablets in any orientation and phones in landscape show 2 hours (7,200,000 ms); phones in
     * portrait show 1.5 hours (5,400,000 ms).
     */
    private int getMillisecondsInViewport(int orientation) {
        if (DeviceUtil.isTabletDevice() || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return hoursToMillisecond(2);
        }
        return hoursToMillisecond(1.5f);
    }

    /**
     * Converts in float arithmetic and truncates to int, so 1.5 gives 5,400,000.
     */
    private int hoursToMillisecond(float hour) {
        return (int) (hour * 60.0f * 60.0f * 1000.0f);
    }

    /**
     * Stateful predicate that passes a Boundaries only when any field differs from the last one
     * seen; one instance lives inside a single subscription, so its memory spans that whole
     * stream.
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
	
			// previous is updated in every branch, so each test compares against the emission
			// immediately before it.
			previous = boundaries;
			return false;
		}
	}
	
	/**
	 * Widens a window to prefetch around the visible area; channels 5 to 12 and 10:00 to 12:00
	 * become 2 to 15 and 07:00 to 15:00. A start index below 3 becomes negative and is passed on
	 * as is.
	 */
	private class RxExtendBoundariesMap implements Function<Boundaries, Boundaries> {
	
		@Override
		public Boundaries apply(Boundaries boundaries) {
			return new Boundaries(
				boundaries.getChannelIndexStart() - 3,
				boundaries.getChannelIndexEnd() + 3,
				addHours(boundaries.getTimeStart(), -3),
				addHours(boundaries.getTimeEnd(), 3));
		}
	
		/**
		 * Shifts an epoch-millisecond time by whole hours through Calendar in the default time
		 * zone; a negative count moves it earlier.
		 */
		private long addHours(long time, int hours) {
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(time);
			date.add(Calendar.HOUR_OF_DAY, hours);
			return date.getTime().getTime();
		}
	}
	
	/**
	 * Snapshot of one visible window: a channel index range plus start and end in epoch
	 * milliseconds, never modified after construction.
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
	
		/**
		 * Produces a string such as (2, 15, start, end), with both times formatted by the
		 * presenter's simpleDateFormat, for the changeBoundaries debug log.
		 */
		@Override
		public String toString() {
			return String.format(
				Locale.getDefault(),
				"(%d, %d, %s, %s)",
				channelIndexStart,
				channelIndexEnd,
				simpleDateFormat.format(timeStart),
				simpleDateFormat.format(timeEnd));
		}
	
		/**
		 * Compares all four fields; because it takes a Boundaries parameter, the call in
		 * RxDistinctBoundaryFilter resolves to this method.
		 */
		public boolean equals(Boundaries other) {
			return
				channelIndexStart == other.channelIndexStart &&
				channelIndexEnd == other.channelIndexEnd &&
				timeStart == other.timeStart &&
				timeEnd == other.timeEnd;
		}
	}

}
