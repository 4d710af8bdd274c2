package ch.rentevel.stations;

import android.util.LongSparseArray;

import ch.rentevel.login.User;
import ch.rentevel.stations.entities.Station;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

/**
 * Serves stations from the client, ordered per user. Both streams are cached per repository
 * instance.
 */
public class StationRepository {

    private StationsClient client;
    private StationsDaoI dao;
    private Observable<List<Station>> allStationsCache;
    private Observable<List<Long>> stationsOrderStream;
    private Object stationsOrderUserId;

    /**
     * Repository constructor.
     */
    public StationRepository(StationsClient client, StationsDaoI dao) {
        this.dao = dao;
        this.client = client;
    }

    /**
     * Fetches a single station by its id.
     *
     * @param stationId ID of the station
     * @return an Observable with the object inside.
     */
    public Observable<Station> fetch(long stationId) {
        return Observable.just(dao.findOne(stationId));
    }

    /**
     * Fetches all the stations from the client.
     *
     * @return an Observable with a list of Station objects inside.
     */
    public Observable<List<Station>> fetchAll() {
        // cache() replays the first successful fetch to every later subscriber; a failed fetch is
        // requested again on the next call. Once loaded, the list is never refreshed.
        if (allStationsCache == null) {
            allStationsCache = client.fetchAllStations()
                    .doOnError(e -> allStationsCache = null)
                    .cache();
        }
        return allStationsCache;
    }

    /**
     * Fetches the order of stations for the given user.
     *
     * @param user user for which to fetch order of stations
     * @return an Observable with a list of station ids inside.
     */
    public Observable<List<Long>> fetchStationsOrder(User user) {
        // Cached for the most recent user; a call for another user fetches that user's order.
        if (stationsOrderStream == null || !Objects.equals(stationsOrderUserId, user.getId())) {
            stationsOrderUserId = user.getId();
            stationsOrderStream = client.fetchStationsOrder(user.getId(), user.getSession().getId())
                    .cache();
        }
        return stationsOrderStream;
    }

    /**
     * Fetches all stations and the users order of stations and returns a sorted list of stations.
     *
     * @param user specifies which user to use to get the list.
     * @return an Observable with a list of Station objects inside.
     */
    public Observable<List<Station>> fetchBy(User user) {
        // Anonymous users get the client's order unchanged.
        if (user.isAnonymous()) {
            return fetchAll();
        }
        return fetchAll()
                .subscribeOn(Schedulers.io())
                .map(this::toMap)
                .flatMap(stationSparseArray -> fetchStationsOrder(user)
                        .flatMap(Observable::fromIterable)
                        .filter(i -> stationSparseArray.get(i) != null)
                        .map(stationSparseArray::get).toList().toObservable()
                );
    }

    /**
     * Transforms a list into SparseArray for easier lookup.
     */
    private LongSparseArray<Station> toMap(List<Station> stations) {
        // Keyed by station id, so a duplicate id keeps the last station.
        LongSparseArray<Station> map = new LongSparseArray<>();
        for (Station station : stations) {
            map.put(station.getId(), station);
        }
        return map;
    }
}
