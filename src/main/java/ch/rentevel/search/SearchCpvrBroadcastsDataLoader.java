/*
 * Paging loader for the community broadcasts lane of the search screen. Before each request,
 * fetchMore copies the base class's skip and limit into the FilterOption it was given. It then
 * asks SearchClient for community broadcasts for the current user, and decorateObservable turns
 * that Observable into the Single the lane expects. The FilterOption is held by reference, so
 * those paging values remain on it after the call.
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

class SearchCpvrBroadcastsDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast> {

    private FilterOption filterOption;
    private SearchClient searchClient;
    private UserContainer userContainer;

    SearchCpvrBroadcastsDataLoader(FilterOption filterOption, SearchClient searchClient,UserContainer userContainer, Context context) {
        super(context);
        this.filterOption = filterOption;
        this.searchClient = searchClient;
        this.userContainer = userContainer;
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        filterOption.setSkip(skip());
        filterOption.setLimit(limit());

        return decorateObservable(searchClient.fetchCommunityBroadcasts(userContainer.getCurrentUser(), filterOption));
    }
}
