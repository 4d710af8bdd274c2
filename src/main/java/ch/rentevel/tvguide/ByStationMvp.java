/*
 * Contract for the by-station screen: the model lists the user's stations and selects one, the
 * view fills the station sheet and the header, and the presenter picks a station either from saved
 * state or by id.
 */
package ch.rentevel.tvguide;

import android.os.Bundle;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.stations.Station;

import io.reactivex.Single;

import java.util.List;

interface ByStationMvp {

    interface Model extends AbstractMvp.MvpModel {
        Single<List<Station>> fetchStations();

        /**
         * Emits the station for the id. The model also keeps it, because its later broadcast
         * queries filter on it.
         */
        Single<Station> selectStation(long stationId);
    }

    interface View extends AbstractMvp.View {
        void setupStationsBottomSheet(List<Station> stations);

        void initHeader(Station selectedStation);
    }

    interface Presenter extends AbstractMvp.MvpPresenter, GeneralPresenter<ByStationMvp.View> {
        void selectStation(Bundle savedInstanceState);

        void selectStation(long stationId);
    }
}
