/*
 * Defines the contract for the programme guide screen in a model-view-presenter split. The View
 * takes drawing, scrolling and navigation commands. The Presenter takes viewport, click, date and
 * lifecycle events. The Model publishes errors, guide data and date changes as RxJava streams, and
 * it loads stations and broadcasts. StationLaneData pairs one station with its broadcasts and is
 * the unit the model adds to the guide.
 */
package ch.rentevel.epg;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.epg.CustomEPGFiles.CustomEpgData;
import ch.rentevel.player.DataSource;
import ch.rentevel.stations.Station;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface EpgMvp {

    interface View extends GeneralView {
        void showNetworkError();

        void redrawEpg(CustomEpgData epgData);

        /**
         * Receives how many milliseconds of programme time fit across the screen, as computed by
         * the model from the display width.
         */
        void initEpg(int millisecondsInViewPort);

        void setDatePickerTitle(Date date);

        void scrollTo(Date date);

        void gotoDetails(Broadcast broadcast);

        void play(DataSource source);

        void setChannelsCount(int count);

        void showFab();

        void hideFab();

        void showDateDialog(Date selectedDate);
    }

    interface Presenter extends GeneralPresenter<View> {
        /**
         * The times are epoch milliseconds, because the presenter turns them into Date objects
         * with new Date(long).
         */
        void onEpgViewBoundariesChanged(int channelIndexStart, int channelIndexEnd, long timeStart, long timeEnd);

        void onStationClicked(long stationId);

        void onBroadcastClicked(long broadcastId);

        void initEpg(int displayWidthInDp);

        void resetEpg();

        void onDateDialogRequest();

        void onNewDateSelected(Date date);

        void onScreenRotation(int displayWidthInDp);

        void onPause();

        void onResume();
    }

    interface Model {

        Observable<Date> getDateStream();

        Observable<Integer> getErrorsStream();

        Observable<CustomEpgData> getEpgDataObservable();

        CustomEpgData getEpgData();

        void addToEpgData(List<Station> stations);

        /**
         * Loads broadcasts for the stations from channelIndexStart to channelIndexEnd and for the
         * time span from dateFrom to dateTo.
         */
        void fetchData(int channelIndexStart, int channelIndexEnd, Date dateFrom, Date dateTo);

        int getMillisecondsInViewport(int displayWidthInDp);

        Date getSelectedDate();

        void select(Date date);

        Single<List<Station>> fetchStations();

        Observable<Broadcast> fetchBroadcast(long broadcastId);

        Observable<Broadcast> fetchStationBroadcast(long stationId);

        void setSelectedDate(Date date);

    }

    interface StationLaneData {
        Station getStation();

        List<Broadcast> getBroadcasts();

    }

}
