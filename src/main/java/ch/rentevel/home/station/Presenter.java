/*
 * Drives the station screen. On load it takes the station from the arguments bundle, hands it to
 * the model, and asks the view for one swim lane per day range, each with a label and a loader
 * bound to that range. It listens to the model's error codes for its whole lifetime and reacts
 * only while a view is bound. bindView must come before load, which uses the view without a check.
 */
package ch.rentevel.home.station;

import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.common.DateRange;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Presenter implements Mvp.Presenter {

    private static final String TAG = "StationPresenter";
    private static final String SWIMLANE_TITLE_DATE_FORMAT = "EEEE, d. MMMM y";
    private static final String LOGGER_DATE_FORMAT = "dd-MM HH:mm";

    private DateFormat dateFormatter;
    private DateFormat loggerDateFormatter;
    private Mvp.Model model;
    private Mvp.View view;


    public Presenter(Mvp.Model model) {
        this.dateFormatter = new SimpleDateFormat(SWIMLANE_TITLE_DATE_FORMAT, Locale.getDefault());
        this.loggerDateFormatter = new SimpleDateFormat(LOGGER_DATE_FORMAT, Locale.getDefault());
        this.model = model;
        // Subscribed once here and never disposed; codes that arrive while no view is bound are
        // dropped by handleError.
        this.model.getErrorsStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(error -> handleError((int) error), Throwable::printStackTrace);
    }

    private void handleError(int errorCode) {
        if (view == null) return;
        // -2 is the network error code
        if (errorCode == ApiError.NETWORK_ERROR_CODE) {
            view.showNetworkError();
        }
    }



    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    @Override
    public void load(Bundle bundle) {
        Station station = extractFromBundle(bundle);
        view.setTitle(station.getName());

        model.setStation(station);

        for (DateRange dateRange : model.getDateRanges()) {
            LogWrapper.d(TAG, String.format(Locale.getDefault(), "DateRange(%s, %s)", loggerDateFormatter.format(dateRange.getBegin()), loggerDateFormatter.format(dateRange.getEnd())));
            view.renderSwimLane(getLabel(dateRange.getBegin()), new SingleDayBroadcastsDataLoader(dateRange, model));
        }
    }

    private Station extractFromBundle(Bundle bundle) {
        Bundle extras = bundle;
        // The bundle must hold a Station under the key station, because load reads the station's
        // name right away.
        return extras.getParcelable("station");
    }

    /**
     * Today is checked before yesterday. Any other day is formatted with the weekday, day, month
     * name and year pattern in the default locale.
     */
    private String getLabel(Date date) {
        if (DateUtil.isTodayDate(date)) {
            return view.getTranslation(R.string.home_station_today);
        }
        else if (DateUtil.isYesterday(date)) {
            return view.getTranslation(R.string.home_station_yesterday);
        }
        else {
            return dateFormatter.format(date);
        }
    }

}
