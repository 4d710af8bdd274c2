/*
 * Drives the station screen. On load it takes the station from the bundle, sets the view title and
 * the model's station, then renders one swim lane per model day range with a label and a fresh
 * data loader. onRefresh clears the view and repeats the rendering. From construction on, it
 * listens to the model's error codes on the main thread and shows a network error while a view is
 * bound. bindView must run before load or onRefresh, since both use the view without checking it.
 */
package ch.rentevel.home.station;

import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.common.DateRange;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.Station;
import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeStationPresenter implements HomeStationMvp.Presenter {

    /**
     * Full weekday and month names are produced in the default locale.
     */
    private static final String SWIMLANE_TITLE_DATE_FORMAT = "EEEE, d. MMMM y";
    private static final String LOGGER_DATE_FORMAT = "dd-MM HH:mm";
    private static final String TAG = "StationPresenter";
    private HomeStationMvp.Model model;
    private HomeStationMvp.View view;
    /**
     * Locale.getDefault() is read once, when the presenter is created; a locale change afterwards
     * does not reach these formatters.
     */
    private DateFormat dateFormatter = new SimpleDateFormat(SWIMLANE_TITLE_DATE_FORMAT, Locale.getDefault());
    private DateFormat loggerDateFormatter = new SimpleDateFormat(LOGGER_DATE_FORMAT, Locale.getDefault());
    private CompositeDisposable disposable;

    public HomeStationPresenter(HomeStationMvp.Model model) {
        disposable = new CompositeDisposable();
        this.model = model;
        // The subscription starts in the constructor, so codes that arrive before a view is bound
        // are dropped by the null check in handleError.
        disposable.add(model.getErrorsStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleError, Throwable::printStackTrace));
    }

    private void handleError(int errorCode) {
        if (view == null) return;
        // -2 is the network error code
        if (errorCode == ApiError.NETWORK_ERROR_CODE) {
            view.showNetworkError();
        }
    }

    @Override
    public void bindView(HomeStationMvp.View stationFeedView) {
        this.view = stationFeedView;
    }

    @Override
    public void unBindView() {
        view = null;
        // Once a CompositeDisposable is disposed, anything added to it is disposed too, and only
        // the constructor subscribes. So binding a view again does not restore error handling.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    @Override
    public void load(Bundle bundle) {
        // If the bundle has no parcelable under "station", getParcelable returns null and the next
        // line throws.
        Station station = extractFromBundle(bundle);
        view.setTitle(station.getName());
        // The station must be set on the model before the loop, because each
        // getSingleDayDataLoader call reads it.
        model.setStation(station);

        // create swimlanes for all dates in past week
        for (DateRange range : model.getDateRanges()) {
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "DateRange(%s, %s)",
                    loggerDateFormatter.format(range.getBegin()),
                    loggerDateFormatter.format(range.getEnd())));

            // Each range gets its own new loader, so every lane pages independently of the others.
            view.renderSwimLane(
                    getLabel(range.getBegin()),
                    model.getSingleDayDataLoader(range));
        }
    }

    @Override
    public void onRefresh() {
        // This reuses the station already held by the model and reads no bundle, so load or
        // setStation must have run first.
        view.clear();

        // recreate swimlanes for all dates in past week, with new adapters
        for (DateRange range : model.getDateRanges()) {
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "DateRange(%s, %s)",
                    loggerDateFormatter.format(range.getBegin()),
                    loggerDateFormatter.format(range.getEnd())));

            view.renderSwimLane(
                    getLabel(range.getBegin()),
                    model.getSingleDayDataLoader(range));
        }
    }

    private Station extractFromBundle(Bundle bundle) {
        return bundle.getParcelable("station");
    }

    private String getLabel(Date day) {
        String label;
        // Today is checked first, then yesterday; any other day falls through to the full date
        // pattern.
        if (DateUtil.isTodayDate(day)) {
            label = view.getTranslation(R.string.home_station_today);
        } else if (DateUtil.isYesterday(day)) {
            label = view.getTranslation(R.string.home_station_yesterday);
        } else {
            label = dateFormatter.format(day);
        }
        return label;
    }

}
