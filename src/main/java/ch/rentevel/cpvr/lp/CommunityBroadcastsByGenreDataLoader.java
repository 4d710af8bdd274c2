/*
 * Pages community broadcasts for a list of genre ids into a swim lane. Every constructor funnels
 * into the List<Long> one, so a Genre, an id array or the shared all-lane list all end up in the
 * same genres field. Each fetchMore call reads the current user again and picks the anonymous or
 * the signed-in query, passing skip() and limit for paging, then wraps the result with
 * decorateObservable.
 */
package ch.rentevel.cpvr.lp;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.genres.Genre;
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommunityBroadcastsByGenreDataLoader
        extends AbstractHydratingSwimLaneDataLoader
        implements SwimLaneDataLoader<Broadcast> {

    private final static String TAG = CommunityBroadcastsByGenreDataLoader.class.getSimpleName();

    private CommunityClient client;
    private UserContainer userContainer;
    private List<Long> genres;

    public static CommunityBroadcastsByGenreDataLoader createAllLaneDataLoader(
            CommunityClient client,
            UserContainer userContainer,
            Context context) {

        // Passes the static ALL_LANE_GENRE_IDS list itself rather than a copy, so this loader and
        // the model read the same fixed-size list.
        return new CommunityBroadcastsByGenreDataLoader(
                client,
                userContainer,
                CpvrIpModel.ALL_LANE_GENRE_IDS,
                context);
    }

    public CommunityBroadcastsByGenreDataLoader(
            CommunityClient client,
            UserContainer userContainer,
            Genre genre,
            Context context) {
        this(client, userContainer, toIds(Collections.singletonList(genre)),
                context);
    }

    public CommunityBroadcastsByGenreDataLoader(CommunityClient client,
                                                UserContainer userContainer,
                                                Long[] ids,
                                                Context context) {
        // Arrays.asList gives a fixed-size list backed by the caller's array, so later writes to
        // that array change the genres sent with each query.
        this(client, userContainer, Arrays.asList(ids),
                context);
    }

    public CommunityBroadcastsByGenreDataLoader(
            CommunityClient client,
            UserContainer userContainer,
            List<Long> genres,
            Context context) {
        super(context);
        this.genres = genres;
        this.client = client;
        this.userContainer = userContainer;
    }


    @Override
    public Single<List<Broadcast>> fetchMore() {
        User user = userContainer.getCurrentUser();

        // The user is looked up on every page, so a login or logout between pages switches which
        // query runs for the next page.
        if (user.isAnonymous()) {
            return decorateObservable(client.fetchBroadcasts(genres, skip(), limit));
        } else {
            return decorateObservable(client.fetchBroadcasts(genres, user.id(), user.sessionId(),
                    skip(), limit));
        }
    }

    private static List<Long> toIds(List<Genre> list) {
        // fromArray(list) emits the whole list as one item and flatMapIterable splits it into
        // genres; the chain runs synchronously, so blockingGet returns at once, e.g. one genre
        // with id 2 gives [2].
        return Observable.fromArray(list)
                .flatMapIterable(l -> l) // iterate over collection
                .map(Genre::getId)
                .toList()
                .blockingGet();
    }

}
