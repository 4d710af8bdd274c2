/*
 * Groups the three contracts of the station screen. The presenter loads from a bundle and
 * refreshes. The view renders one swim lane per day label with its data loader, and shows a title,
 * translations and network errors. The model supplies the station, the day ranges, a loader per
 * range and a stream of error codes.
 */
package ch.rentevel.home.station;

import android.os.Bundle;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.DateRange;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.stations.Station;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;

import java.util.List;

public class HomeStationMvp {


    public interface Presenter extends GeneralPresenter<View> {
        void load(Bundle bundle);

        void onRefresh();
    }

    interface View extends GeneralView {
        void renderSwimLane(String dayString, SwimLaneDataLoader<Broadcast> dataLoader);

        String getTranslation(int resourceId);

        void clear();

        void setTitle(String title);

        void showNetworkError();
    }


    interface Model {
        void setStationId(long id);

        void setStation(Station station);

        Observable<Integer> getErrorsStream();

        List<DateRange> getDateRanges();

        /**
         * Returns a new loader for the given range and the model's current station.
         */
        SwimLaneDataLoader<Broadcast> getSingleDayDataLoader(DateRange dateRange);
    }
}
