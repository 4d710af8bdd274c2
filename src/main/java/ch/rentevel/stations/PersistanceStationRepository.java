/*
 * Station repository that looks up a station by id through the injected DAO. It wraps the lookup
 * in a Single that runs on the RxJava io scheduler.
 */
package ch.rentevel.stations;

import ch.rentevel.stations.entities.Station;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class PersistanceStationRepository implements StationsRepository {

    private StationsDaoI stationsDao;

    public PersistanceStationRepository(StationsDaoI stationsDao) {
        this.stationsDao = stationsDao;
    }

    @Override
    public Single<Station> fetchStationOnId(final long stationId) {
        // The DAO query runs only when the Single is subscribed, and each subscription runs it
        // again.
        return Single.create((SingleSubscriber<? super Station> singleSubscriber) -> {
            singleSubscriber.onSuccess(stationsDao.findOne(stationId));
        }).subscribeOn(Schedulers.io());
    }
}
