/*
 * Pages broadcast charts for one or more genre ids into a swim lane. Every fetchMore call passes
 * the current user, the genre ids, the chartsCombined flag and the base class's skip/limit window
 * to BroadcastsClient.fetchCharts, then wraps the result with decorateObservable.
 */
package ch.rentevel.home.genre;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import java.util.List;

public class BroadcastsByGenreDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast> {

    /**
     * The caller's array is stored by reference, so changing it afterwards changes the ids later
     * fetches request.
     */
    private int[] genreIds;
    /**
     * Stays false unless the five-argument constructor sets it.
     */
    private boolean chartsCombined = false;
    private BroadcastsClient client;
    private UserContainer userContainer;

    public BroadcastsByGenreDataLoader(BroadcastsClient client, UserContainer userContainer, int[] genreIds, Context context) {
        super(context);
        this.genreIds = genreIds;
        this.client = client;
        this.userContainer = userContainer;
    }

    public BroadcastsByGenreDataLoader(BroadcastsClient client, UserContainer userContainer, long genreId, Context context) {
        // The long id is narrowed with an int cast, so values outside the int range wrap:
        // 4294967297L becomes 1.
        this(client, userContainer, new int[] { (int) genreId }, context);
    }

    public BroadcastsByGenreDataLoader(BroadcastsClient client, UserContainer userContainer, int[] genreIds, Context context, boolean chartsCombined) {
        // Chains to the main constructor first and only then sets the flag, which would otherwise
        // keep its false default.
        this(client, userContainer, genreIds, context);
        this.chartsCombined = chartsCombined;
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        return decorateObservable(
                client.fetchCharts(
                        getUser(),
                        genreIds,
                        chartsCombined,
                        skip(),
                        limit()
                )
        );
    }
}
