/*
 * Paging loader for the person lane of the search screen. fetchMore writes the base class's skip
 * and limit into the shared FilterOption and calls SearchClient.fetchPersons for the current user.
 * It then flattens the emitted list into a single Single list.
 */
package ch.rentevel.search;

import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.swimlane.PaginatedDataLoader;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import java.util.List;

class SearchPersonDataLoader extends PaginatedDataLoader implements SwimLaneDataLoader<Person> {

    private FilterOption filterOption;
    private SearchClient client;
    private UserContainer userContainer;

    SearchPersonDataLoader(FilterOption filterOption, SearchClient client, UserContainer userContainer) {
        this.filterOption = filterOption;
        this.client = client;
        this.userContainer = userContainer;
    }

    @Override
    public Single<List<Person>> fetchMore() {
        filterOption.setSkip(skip());
        filterOption.setLimit(limit());

        // If fetchPersons completes without emitting, because the response had no person section,
        // toList yields an empty list instead of an error.
        return client.fetchPersons(userContainer.getCurrentUser(), filterOption)
                .flatMapIterable(listObservable -> listObservable)
                .toList();
    }
}
