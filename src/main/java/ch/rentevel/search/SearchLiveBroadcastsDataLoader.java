/*
 * Paging loader for the live lane of the search screen. Before each request, fetchMore writes the
 * base class's skip and limit into the FilterOption it holds. It then requests the live section
 * for the current user, and decorateObservable turns the resulting Observable into the Single the
 * lane expects. SearchClient also sets source and options on that same object.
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

class SearchLiveBroadcastsDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast> {

    private FilterOption filterOption;
    private SearchClient client;
    private UserContainer userContainer;

    SearchLiveBroadcastsDataLoader(FilterOption filterOption, SearchClient client, UserContainer userContainer, Context context) {
        super(context);
        this.filterOption = filterOption;
        this.client = client;
        this.userContainer = userContainer;
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        filterOption.setSkip(skip());
        filterOption.setLimit(limit());

        return decorateObservable(client.fetchLiveBroadcasts(userContainer.getCurrentUser(), filterOption));
    }
}
