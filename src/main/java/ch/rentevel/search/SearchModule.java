/*
 * Supplies a SearchClient built from the graph's Retrofit instance.
 */
package ch.rentevel.search;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class SearchModule {

    @Provides
    SearchClient providesSearchClient(Retrofit retrofit) {
        return new SearchClient(retrofit);
    }

}
