/*
 * Pages station search results by writing the base loader's skip and limit into a reused
 * FilterOption before each fetch through a SearchStationProvider.
 */
package ch.rentevel.search;

import ch.rentevel.home.AbstractDataLoader;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.stations.Station;

import io.reactivex.Observable;

import java.util.List;

class SearchStationDataLoader extends AbstractDataLoader<Station> {

    private SearchStationProvider provider;
    private FilterOption filterOption;

    SearchStationDataLoader(SearchStationProvider provider, FilterOption filterOption) {
        this.provider = provider;
        this.filterOption = filterOption;
    }

    @Override
    public Observable<List<Station>> createApiCall() {
        // Paging values are set before the provider call so the request built from filterOption
        // covers the page being asked for. The filter object is reused, not copied.
        filterOption.setSkip(skip());
        filterOption.setLimit(limit());
        return provider.fetchStations(filterOption);
    }

    public interface SearchStationProvider {
        Observable<List<Station>> fetchStations(FilterOption filterOption);
    }
}
