/*
 * Loads replay broadcasts for a search lane one page at a time. Each fetchMore writes the base
 * class's current skip and limit into the filter, asks the client for replays for the current
 * user, and passes the result through decorateObservable.
 */
package ch.rentevel.search;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import java.util.List;

class SearchReplayBroadcastsDataLoader extends AbstractHydratingSwimLaneDataLoader
        implements SwimLaneDataLoader<Broadcast> {

    private FilterOption filterOption;

    private SearchClient client;

    private UserContainer userContainer;

    SearchReplayBroadcastsDataLoader(
            FilterOption filterOption,
            SearchClient client,
            UserContainer userContainer,
            Context context
    ) {
        super(context);
        this.filterOption = filterOption;
        this.client = client;
        this.userContainer = userContainer;
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        // The filter is changed in place, so it must not be shared with another loader; the
        // presenter builds a new one for each lane.
        filterOption.setSkip(skip());
        filterOption.setLimit(limit());

        return decorateObservable(client.fetchReplays(
                userContainer.getCurrentUser(),
                filterOption
        ));
    }
}
