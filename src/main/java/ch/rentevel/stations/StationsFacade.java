/*
 * Combines the local stations table with StationsClient. refreshDatabase downloads all stations,
 * writes them row by row and then flags the sync manager. fetchStations reads the table first and
 * falls back to the network when the read fails or finds no rows. fetchBy orders the network list
 * by a user's saved station ids. The refresh subscription is held in one CompositeDisposable, so
 * release cancels a refresh still in flight.
 */
package ch.rentevel.stations;

import android.util.LongSparseArray;

import ch.rentevel.application.AppDatabase;
import ch.rentevel.login.User;
import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StationsFacade {

    private static final String TAG = StationsFacade.class.getSimpleName();

    private StationsClient client;

    private AppDatabase database;

    private CompositeDisposable disposable = new CompositeDisposable();

    /*package*/ StationsFacade(AppDatabase database, StationsClient client) {
        this.database = database;
        this.client = client;
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so a refreshDatabase
     * call after release has its result dropped.
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The save runs on the io thread that delivered the list, since no observeOn follows; a
     * network error is only logged and leaves the loaded flag unset.
     */
    public void refreshDatabase(final SyncAdapterManager syncAdapterManager) {
        disposable.add(client.fetchAllStations().subscribeOn(Schedulers.io())
                .subscribe(stations -> saveStations(stations, syncAdapterManager),
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
    }

    public boolean shouldRefreshDatabase() {
        return true;
    }

    public Single<Station> fetchStation(long stationId) {
        // Emits the one station with a matching id; no match fails with NoSuchElementException,
        // and two stations with the same id fail with IllegalArgumentException from singleOrError.
        return fetchStations().flattenAsObservable(stations -> stations)
                .filter(station -> station.getId() == stationId)
                .singleOrError();
    }

    /**
     * An error from the table, or an empty table (no sync has run yet), triggers the network
     * fallback.
     */
    public Single<List<Station>> fetchStations() {
        return fetchOffline()
                .onErrorResumeNext(e -> {
                    LogWrapper.e(TAG, e.getMessage(), e);
                    return client.fetchAllStations();
                })
                .flatMap(stations -> stations.isEmpty() ? client.fetchAllStations() : Single.just(stations));
    }

    public Single<List<Station>> fetchOffline() {
        // Each entity is converted with toStation, in the order the table returns them; an empty
        // table yields an empty list.
        return database.stationDao().fetchaAll()
                .subscribeOn(Schedulers.io())
                .toObservable()
                .flatMapIterable(stationEntities -> stationEntities)
                .map(StationEntity::toStation)
                .toList();
    }

    public Single<List<Station>> fetchBy(User user) {
        // NOTE: if user is anonymous we just show all stations.
        if (user.isAnonymous()) {
            return client.fetchAllStations();
        }

        // Builds an id-to-Station map from the full list, then walks the user's ordered ids,
        // dropping any id with no station, so the result follows the user's order. For example,
        // ids [7, 3, 9] with only stations 3 and 7 present give [station 7, station 3]. toList
        // waits for the order Observable to complete and gathers the ids from every list it emits.
        return client.fetchAllStations().subscribeOn(Schedulers.io())
                .map(stations -> toMap(stations)).flatMap(stationsMap -> fetchStationsOrder(user)
                        .flatMap(Observable::fromIterable)
                        .filter(stationId -> stationsMap.get(stationId) != null)
                        .map(stationsMap::get)
                        .toList());
    }

    private LongSparseArray<Station> toMap(List<Station> stations) {
        LongSparseArray<Station> map = new LongSparseArray<>();
        for (Station s : stations) {
            map.put(s.getId(), s);
        }
        return map;
    }

    public Observable<List<Long>> fetchStationsOrder(User user) {
        return client.fetchStationsOrder(user.id(), user.sessionId());
    }

    private void saveStations(List<Station> stations, SyncAdapterManager syncAdapterManager) {
        // Each insert is its own transaction and replaces any row with the same id; stations
        // missing from the new list stay in the table.
        for (Station s : stations) {
            database.stationDao().insert(StationEntity.from(s));
        }
        // Reached only after every insert has returned, so a failing insert leaves the flag unset.
        syncAdapterManager.setStationsLoaded(true);
    }

}
