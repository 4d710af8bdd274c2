/*
 * Genre-filtered broadcast model that keeps the chosen genre and optional sub genre and fetches
 * one day of broadcasts page by page. Each public fetch uses the sub genre when it is set and
 * otherwise the genre, then calls the private fetchBroadcastsByDate with an offset and limit built
 * from page and PAGE_SIZE. That method builds the filter from lastSelectedDate, runs the request
 * on the io scheduler and sets noMoreItemsToFetch on a short page. It then passes each broadcast
 * through RxHydrateWithGenresMap and RxHydrateWithStationsMap and the collected list through
 * RxGroupByStationMap.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.BroadcastsFilterBuilder;
import ch.rentevel.broadcasts.RxGroupByStationMap;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.stations.RxHydrateWithStationsMap;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ByGenreMvpModel extends AbstractMvpModel implements ByGenreMvp.Model {
    private static final long DEFAULT_GENRE = 1L;
    private GenresFacade genresFacade;
    private Genre genre, subGenre;

    ByGenreMvpModel(GenresFacade genresFacade,
                    InternalTracker internalTracker,
                    BroadcastRepository broadcastRepository,
                    UserContainer userContainer,
                    Context context) {
        super(broadcastRepository, internalTracker, userContainer, context);
        this.genresFacade = genresFacade;
    }

    @Override
    public Single<Genre> fetchSelectedGenre() {
        // The default genre, id 1, is looked up once and cached on success, so later calls return
        // the cached genre without a request.
        return genre != null ? Single.just(genre) :
                genresFacade.find(DEFAULT_GENRE).doOnSuccess(genre -> this.genre = genre);
    }

    @Override
    public Single<Genre> fetchSelectedSubGenre() {
        // In RxJava 2 a null from the callable becomes a NullPointerException error. With no sub
        // genre this Single fails, which the presenter shows as "All".
        return Single.fromCallable(() -> subGenre);
    }

    @Override
    public Single<List<Genre>> fetchAllGenres() {
        return genresFacade.fetchGenres();
    }

    @Override
    public Observable<List<Broadcast>> loadNextPage() {
        // Once a short page has been seen, further calls emit one empty list instead of querying.
        if (noMoreItemsToFetch) {
            return Observable.just(new ArrayList<>());
        }

        Genre g = getSubGenreIfExists();
        // The page is incremented before the offset is computed: from page 1 this gives page 2,
        // offset (2 - 1) * 50 = 50 and limit 50, and the next call uses offset 100.
        page++;
        return fetchBroadcastsByDate(g, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    /**
     * If a sub genre is selected, only return those broadcasts otherwise use values from default genre.
     */
    private Genre getSubGenreIfExists() {
        Genre g = genre;
        if (subGenre != null) {
            g = subGenre;
        }
        return g;
    }

    @Override
    public Observable<List<Broadcast>> refreshBroadcasts() {
        // With page at 3 the refresh asks for offset 0 and limit 150, covering all three requested
        // pages in one request.
        Genre g = getSubGenreIfExists();
        if (g == null) {
            return Observable.just(new ArrayList<>());
        }

        // reload everything loaded so far, starting at the beginning of the list
        return fetchBroadcastsByDate(g, 0, page * PAGE_SIZE);
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsByDate(Date lastSelectedDate) {
        //check if current g is available
        Genre g = getSubGenreIfExists();
        if (g == null) {
            return Observable.just(new ArrayList<>());
        }

        // The date is stored before the query so that formatBeginAt and formatEndAt use it; page
        // is not changed here, so callers reset pagination first to get offset 0.
        this.lastSelectedDate = lastSelectedDate;
        return fetchBroadcastsByDate(g, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsByGenre(Genre genre) {
        this.genre = genre;
        // Choosing a genre clears the sub genre, so later page loads and refreshes filter by the
        // genre itself.
        this.subGenre = null;

        if (this.genre == null) {
            return Observable.just(new ArrayList<>());
        }

        return fetchBroadcastsByDate(this.genre, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsBySubGenre(Genre subGenre) {
        this.subGenre = subGenre;

        if (subGenre == null) {
            return Observable.just(new ArrayList<>());
        }

        return fetchBroadcastsByDate(this.subGenre, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    @Override
    public Observable<List<Broadcast>> fetchInitialBroadcasts() {
        Genre g = getSubGenreIfExists();
        if (g == null) {
            return Observable.just(new ArrayList<>());
        }

        return fetchBroadcastsByDate(g, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    private Observable<List<Broadcast>> fetchBroadcastsByDate(Genre g,
                                                              int offset,
                                                              int limit) {
        if (page == 0) {
            noMoreItemsToFetch = false;
        }

        BroadcastsFilterBuilder filterBuilder = new BroadcastsFilterBuilder();
        // Results are requested in time order within the selected day, from T00:00 to T23:59.
        filterBuilder.sortBy("time");
        filterBuilder.beginAt(formatBeginAt(lastSelectedDate));
        filterBuilder.endAt(formatEndAt(lastSelectedDate));
        filterBuilder.limit(limit);
        filterBuilder.skip(offset);
        filterBuilder.genre(String.valueOf(g.getId()));
        // After the request, the list is flattened so each broadcast goes through the genre and
        // then the station map; concatMap keeps the source order, and toList gathers everything
        // back into one list for the grouping map.
        return broadcastRepository.fetchByParams(userContainer.getCurrentUser(), filterBuilder.build())
                .subscribeOn(Schedulers.io())
                .map(broadcasts -> {
                    // The size check runs on the raw page before the per-item maps and grouping,
                    // and fewer than 50 items marks the end of the data.
                    if (broadcasts.size() < PAGE_SIZE) {
                        noMoreItemsToFetch = true;
                    }
                    return broadcasts;
                })
                .toObservable()
                .flatMapIterable(list -> list)
                .concatMap(new RxHydrateWithGenresMap(context))
                .concatMap(new RxHydrateWithStationsMap(context))
                .toList()
                .map(new RxGroupByStationMap())
                .toObservable();
    }
}
