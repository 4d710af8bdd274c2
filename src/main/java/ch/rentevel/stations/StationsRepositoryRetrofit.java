/*
 * Serves stations from a cache shared by every instance, and fills it from the StationApiClient
 * only while the cache is empty. fetchAll returns the cached list at once when it has entries.
 * Otherwise it returns the API Single, whose success stores the list through RxInternalCache.
 * fetchOne scans fetchAll's list for the id, and clear empties the cache so the next fetchAll goes
 * to the API again.
 */
package ch.rentevel.stations;

import ch.rentevel.login.UserContainer;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class StationsRepositoryRetrofit implements StationsRepository {
    /**
     * Static and volatile, so every instance shares one list and a write from RxInternalCache on
     * another thread is seen here. An empty list means nothing is cached.
     */
    private static volatile List<Station> fetchedStations = new ArrayList<>();
    private final UserContainer userContainer;
    private final StationApiClient stationClient;

    public StationsRepositoryRetrofit(UserContainer userContainer,
                                      StationApiClient stationClient) {
        this.userContainer = userContainer;
        this.stationClient = stationClient;
    }

    public static void clear() {
        fetchedStations = new ArrayList<>();
    }

    @Override
    public Single<Station> fetchOne(long stationId) {
        return fetchAll().subscribeOn(Schedulers.io()).map(s -> {
            for (Station station : s) {
                if (station.getId() == stationId) {
                    return station;
                }
            }
            // Ends the Single with an error instead of returning null, which a Single cannot emit.
            throw new NoSuchElementException("Station " + stationId + " not found");
        });
    }

    @Override
    public Single<List<Station>> fetchAll() {
        List<Station> cached = fetchedStations;
        // An empty API answer is stored but still counts as uncached, so each later call goes to
        // the API again.
        if (cached == null || cached.isEmpty()) {
            return stationClient.fetchAllStations().map(new RxInternalCache());
        } else {
            return Single.just(cached);
        }
    }

    private static class RxInternalCache implements Function<List<Station>, List<Station>> {
        @Override
        public List<Station> apply(List<Station> stationsApi) throws
                Exception {
            // Runs only on a successful API call; an error leaves the previous cache untouched.
            StationsRepositoryRetrofit.fetchedStations = stationsApi;
            return stationsApi;
        }
    }
}
