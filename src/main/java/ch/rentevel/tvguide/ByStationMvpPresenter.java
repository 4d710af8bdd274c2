/*
 * Presenter for the by-station screen. Starting from saved state, it fetches the user's stations,
 * fills the station sheet, and picks the station saved under STATION_ID or else the first in the
 * list. Selecting a station stores it in the model, draws the header, and then fetches that
 * station's broadcasts for the model's last selected date. Results and errors reach the view on
 * the main thread.
 */
package ch.rentevel.tvguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import ch.rentevel.stations.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class ByStationMvpPresenter extends AbstractMvpPresenter<ByStationMvp.View, ByStationMvp.Model> implements ByStationMvp.Presenter {

    private static final String TAG = ByStationMvpPresenter.class.getSimpleName();
    private Context context;

    ByStationMvpPresenter(ByStationMvp.Model model, Context context) {
        this.model = model;
        this.context = context;

        SharedPreferences prefs = context.getSharedPreferences("STATION_ICON_PREFERENCES", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("forceShowStationIcon", true).apply();
    }

    @Override
    public void bindView(ByStationMvp.View view) {
        bindView(view, context);
    }

    @Override
    public void selectStation(Bundle bundle) {
        view.showProgress();

        // The bottom sheet is filled before the station is chosen, so the sheet holds the list
        // when the header appears. A fetch error hides the progress and shows the error.
        disposable.add(model.fetchStations()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new RxSetupStationsBottomSheetAction(view))
                .subscribe(new RxSelectStationAndFetchListAction(bundle), new RxErrorAction(view)));
    }

    @Override
    public void selectStation(long id) {
        // The fetch starts only inside the success handler, after the model holds the station that
        // its query filters on. A failed lookup is only logged at debug level.
        disposable.add(model.selectStation(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        station -> {
                            view.initHeader(station);
                            // Reuses the model's last selected date, so switching stations keeps
                            // the day being viewed.
                            fetchNewBroadcastsByDate(model.getLastSelectedDate());

                        }, throwable -> LogWrapper.d(TAG, throwable.getMessage(), throwable)));
    }

    /**
     * Static because it needs only the view passed in, not the presenter.
     */
    private static class RxSetupStationsBottomSheetAction implements Consumer<List<Station>> {

        private final ByStationMvp.View view;

        RxSetupStationsBottomSheetAction(ByStationMvp.View view) {
            this.view = view;
        }

        @Override
        public void accept(List<Station> stations) throws Exception {
            view.setupStationsBottomSheet(stations);
        }
    }

    /**
     * Non-static so that it can call the outer selectStation(long) once the list is known.
     */
    private class RxSelectStationAndFetchListAction implements Consumer<List<Station>> {

        private final Bundle bundle;

        RxSelectStationAndFetchListAction(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void accept(List<Station> stations) throws Exception {
            long stationId;
            // Without a saved id, the first fetched station is used.
            if (bundle == null || !bundle.containsKey(TvGuideByStationActivity.STATION_ID)) {
                stationId = stations.get(0).getId();
            } else {
                stationId = bundle.getLong(TvGuideByStationActivity.STATION_ID);
            }

            selectStation(stationId);
        }
    }

    private static class RxNoopAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            //no-op
        }
    }
}
