/*
 * Loads the station list for a non-paginated swim lane. Each fetch asks StationsFacade for the
 * stations of whichever user UserContainer holds at that moment, so the next fetch picks up a
 * change of user.
 */
package ch.rentevel.home;

import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.Station;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.swimlane.NonPaginatedDataLoader;

import io.reactivex.Single;

import java.util.List;

class StationsDataLoader extends NonPaginatedDataLoader<Station> {

    private StationsFacade stationsFacade;
    private UserContainer userContainer;

    StationsDataLoader(StationsFacade stationsFacade, UserContainer userContainer) {
        this.stationsFacade = stationsFacade;
        this.userContainer = userContainer;
    }

    @Override
    protected Single<List<Station>> fetch() {
        return stationsFacade.fetchBy(userContainer.getCurrentUser());
    }
}
