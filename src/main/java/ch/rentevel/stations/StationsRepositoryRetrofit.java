package ch.rentevel.stations;

import ch.rentevel.login.UserContainer;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StationsRepositoryRetrofit implements StationsRepository {
    /**
     * Static, so every instance shares this cache. clear() empties it, and the next fetchAll()
     * goes to the API again.
     */
    private static List<Station> fetchedStations = new ArrayList<>();
    private final UserContainer userContainer;
    private final StationApiClient stationClient;

    public StationsRepositoryRetrofit(UserContainer userContainer,
                                      StationApiClient stationClient) {
        this.userContainer = userContainer;
        this.stationClient = stationClient;
    }

    public static void clear() {
        fetchedStations.clear();
    }

    @Override
    public Single<Station> fetchOne(long stationId) {
        return fetchAll().subscribeOn(Schedulers.io()).map(s -> {
            for (Station station : s) {
                if (station.getId() == stationId) {
                    return station;
                }
            }
            return null;
        });
    }

    @Override
    public Single<List<Station>> fetchAll() {
        // An empty cache counts as not loaded, so an empty API result is requested again on every
        // call.
        if (fetchedStations == null || fetchedStations.isEmpty()) {
            return stationClient.fetchAllStations().map(new RxInternalCache());
        } else {
            return Single.just(fetchedStations);
        }
    }

    private static class RxInternalCache implements Function<List<Station>, List<Station>> {
        @Override
        public List<Station> apply(List<Station> stationsApi) throws
                Exception {
            // The API list itself becomes the cache, so later fetchAll() calls return this same
            // list object.
            StationsRepositoryRetrofit.fetchedStations = stationsApi;
            return fetchedStations;
        }
    }
}
