/*
 * Supplies the landing page's data: which genres get their own lanes, the data loader behind each
 * lane, the login state and the provider-change stream. It keeps the collaborators passed to its
 * constructor and creates a new loader on every call, so loaders share no paging state. The
 * all-broadcasts lane uses the lane ids plus the doc genre id, while the per-genre lanes come from
 * looking each lane id up in GenresFacade.
 */
package ch.rentevel.cpvr.lp;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CpvrIpModel implements CpvrlpMvp.Model {

    /**
     * Genre ids that each get a lane, in this order; Arrays.asList makes the list fixed-size, so
     * callers must copy it before adding, as getAllGenresList does.
     */
    final static List<Long> ALL_LANE_GENRE_IDS = Arrays.asList(3L, 16L, 18L, 29L, 32L, 30L, 17L, 34L, 19L, 33L, 22L, 35L, 31L);
    private final static long EROTIC_GENRE_ID = 21L;
    final static long DOC_GENRE_ID = 2L;

    private ProviderRepository providerRepository;
    private CommunityClient client;
    private UserContainer userContainer;
    private GenresFacade genresFacade;
    private Context context;

    CpvrIpModel(ProviderRepository providerRepository, CommunityClient client,
                UserContainer userContainer,
                GenresFacade genresFacade,
                Context context) {
        this.providerRepository = providerRepository;
        this.client = client;
        this.userContainer = userContainer;
        this.genresFacade = genresFacade;
        this.context = context;
    }

    @Override
    public Single<List<Genre>> fetchGenres() {
        // Each id is resolved through genresFacade; flatMap merges the lookups, so if they finish
        // asynchronously the list follows completion order rather than this order, and one failed
        // lookup errors the whole Single.
        return Observable
                .fromIterable(ALL_LANE_GENRE_IDS)
                .flatMap(id -> genresFacade.find(id).toObservable())
                .filter(g -> g != null)
                .filter(g -> g.getId() != EROTIC_GENRE_ID)
                .toList();
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getCommunityBroadcastsDataLoader(Genre genre) {
        return new CommunityBroadcastsByGenreDataLoader(
                client,
                userContainer,
                genre,
                context
        );
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getCommunityBroadcastsDataLoader() {
        List<Long> list = getAllGenresList();
        return new CommunityBroadcastsByGenreDataLoader(
                client,
                userContainer,
                list,
                context
        );
    }

    private List<Long> getAllGenresList() {
        // Copies the lane ids and appends DOC_GENRE_ID, giving 14 ids with 2 last; working on a
        // copy keeps the shared constant unchanged.
        List<Long> list = new ArrayList<>(ALL_LANE_GENRE_IDS);
        list.add(DOC_GENRE_ID);
        return list;
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getRentedBroadcastsDataLoader() {
        return new RentedBroadcastsDataLoader(
                client,
                userContainer,
                context
        );
    }

    /**
     * Builds the same kind of loader as getCommunityBroadcastsDataLoader(Genre); the doc lane
     * differs only in which genre the presenter passes in.
     */
    @Override
    public SwimLaneDataLoader<Broadcast> getCommunityDocBroadcastsDataLoader(Genre genre) {
        return new CommunityBroadcastsByGenreDataLoader(
                client,
                userContainer,
                genre,
                context
        );
    }

    @Override
    public boolean isLoggedInUser() {
        User user = userContainer.getCurrentUser();
        return !user.isAnonymous();
    }

    @Override
    public Long[] getAllGenres() {
        return getAllGenresList().toArray(new Long[]{});
    }

    @Override
    public Single<Genre> getGenre(long genreId) {
        return genresFacade.find(genreId);
    }

    @Override
    public Observable<Provider> onProviderChange() {
        return providerRepository.onProviderChange();
    }
}
