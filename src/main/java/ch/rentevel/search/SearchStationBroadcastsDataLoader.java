/*
 * Pages broadcasts for the live search stations. Each API call stamps the current skip and limit
 * onto a FilterOption and hands it to a BroadcastsSearchProvider.
 */
package ch.rentevel.search;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.AbstractDataLoader;
import ch.rentevel.search.filter.FilterOption;

import io.reactivex.Observable;

import java.util.List;

class SearchStationBroadcastsDataLoader extends AbstractDataLoader<Broadcast> {

    private BroadcastsSearchProvider provider;
    private FilterOption filterOption;

    SearchStationBroadcastsDataLoader(BroadcastsSearchProvider provider, FilterOption filterOption) {
        this.provider = provider;
        this.filterOption = filterOption;
    }

    @Override
    public Observable<List<Broadcast>> createApiCall() {
        // The same FilterOption instance is mutated on every call, so its skip and limit always
        // reflect the latest page request, also for any other holder of that object.
        filterOption.setSkip(skip());
        filterOption.setLimit(limit());
        return provider.fetchBroadcastsForLiveSearchStations(filterOption);
    }

    public interface BroadcastsSearchProvider {
        Observable<List<Broadcast>> fetchBroadcastsForLiveSearchStations(FilterOption filterOption);
    }
}
