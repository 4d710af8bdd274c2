/*
 * Loads one station's broadcasts for the selected day, sorted by time, in pages of 50.
 * selectStation must succeed before any fetch, because the query reads the stored station's id.
 * Each request runs on the io scheduler. A page shorter than 50 marks the end of the list. Every
 * broadcast is then hydrated with genres and then stations, and the result is grouped by station.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.BroadcastsFilterBuilder;
import ch.rentevel.broadcasts.RxGroupByStationMap;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.stations.Station;
import ch.rentevel.stations.StationsFacade;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ByStationMvpModel extends AbstractMvpModel implements ByStationMvp.Model {

    private final StationsFacade stationsFacade;
    /**
     * Stays null until a selectStation call succeeds, and performApiCall dereferences it.
     */
    private Station station;

    ByStationMvpModel(StationsFacade stationsFacade, BroadcastRepository broadcastRepository, InternalTracker internalTracker,
                      UserContainer userContainer, Context context) {
        super(broadcastRepository, internalTracker, userContainer, context);

        this.stationsFacade = stationsFacade;
    }

    @Override
    public Single<Station> selectStation(long stationId) {
        // doOnSuccess stores the station before the subscriber's success handler runs, so a fetch
        // started from that handler already sees it.
        return stationsFacade.fetchStation(stationId).doOnSuccess(
                station -> ByStationMvpModel.this.station = station);
    }

    @Override
    public Single<List<Station>> fetchStations() {
        return stationsFacade.fetchBy(userContainer.getCurrentUser()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Broadcast>> loadNextPage() {
        // After a short page, further scrolling returns an empty list without sending a request.
        if (noMoreItemsToFetch) {
            return Observable.just(new ArrayList<>());
        }

        // The page count is increased first, so the offset points at the page just added. For
        // example, page 2 becomes 3, which gives offset 100 and limit 50.
        page++;

        return performApiCall(lastSelectedDate, (page - 1) * 50, 50);
    }

    @Override
    public Observable<List<Broadcast>> refreshBroadcasts() {
        // Reloads everything loaded so far in one request. With page 3, that is offset 0 and limit
        // 150.
        return performApiCall(lastSelectedDate, 0, page * 50);
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsByDate(Date newSelectedDate) {
        lastSelectedDate = newSelectedDate;

        // Uses the current page without increasing it, so after a pagination reset the offset
        // follows whatever page value the reset left.
        return performApiCall(lastSelectedDate, (page - 1) * 50, 50);
    }

    private Observable<List<Broadcast>> performApiCall(Date lastSelectedDate, int offset, int limit) {
        // Page zero means a fresh list, so an earlier end-of-list mark must not block it.
        if (page == 0) {
            noMoreItemsToFetch = false;
        }

        BroadcastsFilterBuilder builder = new BroadcastsFilterBuilder();
        builder.sortBy("time");
        builder.beginAt(formatBeginAt(lastSelectedDate));
        builder.endAt(formatEndAt(lastSelectedDate));
        builder.limit(limit);
        builder.skip(offset);
        builder.station(station.getId());
        return broadcastRepository.fetchByParams(userContainer.getCurrentUser(), builder.build()).subscribeOn(Schedulers.io())
                .doOnSuccess(new RxMatchNoMoreItemsAction())
                .map(broadcasts -> broadcasts).toObservable()
                .flatMapIterable(b -> b).concatMap(new RxHydrateWithGenresMap(context)).concatMap(new RxHydrateWithStationsMap(context))
                .toList().map(new RxGroupByStationMap()).toObservable();
    }

    private class RxMatchNoMoreItemsAction implements Consumer<List<Broadcast>> {

        @Override
        public void accept(List<Broadcast> broadcasts) throws Exception {
            // A full page of exactly 50 leaves the flag clear, so one more request is made, and
            // that empty answer sets it.
            if (broadcasts.size() < 50) {
                noMoreItemsToFetch = true;
            }
        }
    }
}
