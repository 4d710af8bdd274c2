/*
 * Loads the current user's rented broadcasts page by page for a swim lane. Each fetchMore call
 * asks the community client for one page at the inherited skip() offset and limit, then passes it
 * through decorate to add genre data.
 */
package ch.rentevel.cpvr.lp;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.PaginatedDataLoader;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import java.util.List;

public class RentedBroadcastsDataLoader extends PaginatedDataLoader
        implements SwimLaneDataLoader<Broadcast> {

    private CommunityClient client;
    private Context context;
    private UserContainer userContainer;

    public RentedBroadcastsDataLoader(
            CommunityClient client,
            UserContainer userContainer,
            Context context) {
        this.client = client;
        this.userContainer = userContainer;
        this.context = context;
    }


    @Override
    public Single<List<Broadcast>> fetchMore() {
        // The user is read again on every call, so each page uses the id and session current at
        // that moment.
        User currentUser = userContainer.getCurrentUser();
        return decorate(client.fetchRentedBroadcasts(
                currentUser.id(),
                currentUser.sessionId(),
                skip(),
                limit
        ));
    }

    /**
     * Hydrates the broadcasts one at a time. concatMap keeps the page order, and toList gathers
     * them back into one list, so an empty page gives an empty list.
     */
    private Single<List<Broadcast>> decorate(Single<List<Broadcast>> single) {
        return single
                .toObservable()
                .flatMapIterable(broadcasts -> broadcasts)
                .concatMap(new RxHydrateWithGenresMap(context))
                .toList();
    }
}
