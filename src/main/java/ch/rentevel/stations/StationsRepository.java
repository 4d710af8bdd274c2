/*
 * Reactive lookups of stations, either one by numeric id or the full list, each delivered as a
 * Single.
 */
package ch.rentevel.stations;

import io.reactivex.Single;

import java.util.List;

public interface StationsRepository {
    Single<Station> fetchOne(long stationId);

    Single<List<Station>> fetchAll();
}
