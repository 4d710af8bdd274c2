/*
 * Fetches search suggestions over HTTP and returns them as a plain list of strings. The
 * constructor builds the Retrofit proxy for the nested SuggestionApi once. getSuggestionList then
 * logs the request, sends a GET with the query, source and limit taken from the FilterOption, and
 * unwraps the list from the response.
 */
package ch.rentevel.search.suggestion;

import ch.rentevel.rest.GenericResponse;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class SuggestionClient {

    private static final String TAG = SuggestionClient.class.getSimpleName();
    private SuggestionApi api;

    public SuggestionClient(Retrofit retrofit) {
        api = retrofit.create(SuggestionApi.class);
    }

    public Observable<List<String>> getSuggestionList(FilterOption option) {
        // After filter the Single becomes a Maybe, so a response whose list is null completes with
        // no item; any other response emits exactly one list and then completes.
        return getSuggestions(option)
                .filter(genericResponse -> genericResponse.getData().getSuggestionList() != null)
                .map(genericResponse -> genericResponse.getData().getSuggestionList())
                .toObservable();
    }

    private Single<GenericResponse<SuggestionData>> getSuggestions(FilterOption option) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "getSuggestionResult(%s, %s)", option.getSource(), option.getQuery()));
        return api.suggestion(option.getQuery(), option.getSource(), option.getLimit());
    }

    interface SuggestionApi {
        @GET("/search/suggest")
        Single<GenericResponse<SuggestionData>> suggestion(
                @Query("query") String query,
                @Query("source") String source,
                @Query("limit") int limit
        );
    }
}
