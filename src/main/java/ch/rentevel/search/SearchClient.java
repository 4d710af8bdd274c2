/*
 * Runs search requests against the backend through a Retrofit interface and turns the responses
 * into typed result lists. Each FilterOption-based fetch method writes its own source value onto
 * the caller's FilterOption, and for some an options or prefix value too. fetchSearchResult then
 * reads every filter field and picks either the anonymous /search endpoint or the per-user
 * endpoint with a session header. The data node of each response is a SearchData, and each method
 * keeps only its own section and emits that section's items. A separate community path builds its
 * parameters with QueryBuilder and maps a missing section to an empty list.
 */
package ch.rentevel.search;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.login.User;
import ch.rentevel.rest.GenericItemsResponse;
import ch.rentevel.rest.GenericResponse;
import ch.rentevel.search.filter.FilterLanguage;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.search.filter.FilterPrefix;
import ch.rentevel.search.filter.FilterSource;
import ch.rentevel.stations.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class SearchClient {
    /**
     * Tag for the LogWrapper debug line written on every FilterOption-based request.
     */
    private static final String TAG = SearchClient.class.getSimpleName();

    /**
     * Proxy created once in the constructor; its base URL and JSON conversion come from the
     * Retrofit instance passed in.
     */
    private SearchApi api;

    SearchClient(Retrofit retrofit) {
        api = retrofit.create(SearchApi.class);
    }

    /**
     * Writes source and options into the caller's FilterOption, so those values stay set on that
     * object after the call. Only a response whose data has a station section passes the filter.
     * Any other response completes the returned Observable without an item, so subscribers see no
     * list rather than an empty one.
     */
    Observable<List<Station>> fetchStations(User user, FilterOption filterOption) {
        filterOption.setSource(FilterSource.STATION.toString());
        filterOption.setOptions(FilterPrefix.LIVE.toString());

        return fetchSearchResult(user, filterOption)
                .filter(searchDataGenericResponse ->
                        searchDataGenericResponse.getData() != null && searchDataGenericResponse.getData().getResultStation() != null)
                .map(searchDataGenericResponse ->
                        (searchDataGenericResponse.getData().getResultStation() != null)
                                ? searchDataGenericResponse.getData().getResultStation().getItems()
                                : new ArrayList<Station>()
                ).toObservable();
    }

    /**
     * Sends the same source and options as fetchStations but reads the live section, so the two
     * differ only in which part of SearchData they pick.
     */
    Observable<List<Broadcast>> fetchLiveBroadcasts(User user, FilterOption filterOption) {
        filterOption.setSource(FilterSource.STATION.toString());
        filterOption.setOptions(FilterPrefix.LIVE.toString());

        return fetchSearchResult(user, filterOption)
                .filter(searchDataGenericResponse ->
                        searchDataGenericResponse.getData() != null && searchDataGenericResponse.getData().getResultLiveStation() != null)
                .map(searchDataGenericResponse ->
                        (searchDataGenericResponse.getData().getResultLiveStation() != null)
                                ? searchDataGenericResponse.getData().getResultLiveStation().getItems()
                                : new ArrayList<Broadcast>()
                ).toObservable();
    }

    /**
     * Options is cleared to null so Retrofit leaves the options parameter out of the URL. A
     * response without a replay section gives no emission.
     */
    Observable<List<Broadcast>> fetchReplays(User user, FilterOption filterOption) {
        filterOption.setSource(FilterSource.REPLAY.toString());
        filterOption.setOptions(null);

        return fetchSearchResult(user, filterOption)
                .filter(searchDataGenericResponse ->
                        searchDataGenericResponse.getData() != null && searchDataGenericResponse.getData().getResultReplay() != null)
                .map(searchDataGenericResponse ->
                        (searchDataGenericResponse.getData().getResultReplay() != null)
                                ? searchDataGenericResponse.getData().getResultReplay().getItems()
                                : new ArrayList<Broadcast>()
                ).toObservable();
    }

    /**
     * Same shape as fetchReplays, reading the recordings section.
     */
    Observable<List<Broadcast>> fetchRecordings(User user, FilterOption filterOption) {
        filterOption.setSource(FilterSource.RECORDINGS.toString());
        filterOption.setOptions(null);

        return fetchSearchResult(user, filterOption)
                .filter(searchDataGenericResponse ->
                        searchDataGenericResponse.getData() != null && searchDataGenericResponse.getData().getResultRecordings() != null)
                .map(searchDataGenericResponse ->
                        (searchDataGenericResponse.getData().getResultRecordings() != null)
                                ? searchDataGenericResponse.getData().getResultRecordings().getItems()
                                : new ArrayList<Broadcast>()
                ).toObservable();
    }

    /**
     * Goes through fetchSearchResult and so sends every FilterOption field, unlike the overload
     * taking a user id and session id.
     */
    Observable<List<Broadcast>> fetchCommunityBroadcasts(User user, FilterOption filterOption) {
        filterOption.setSource(FilterSource.COMMUNITY.toString());
        filterOption.setOptions(null);

        return fetchSearchResult(user, filterOption)
                .filter(searchDataGenericResponse ->
                        searchDataGenericResponse.getData() != null && searchDataGenericResponse.getData().getCommunityBroadcasts() != null)
                .map(searchDataGenericResponse ->
                        (searchDataGenericResponse.getData().getCommunityBroadcasts() != null)
                                ? searchDataGenericResponse.getData().getCommunityBroadcasts().getItems()
                                : new ArrayList<Broadcast>()
                ).toObservable();
    }

    /**
     * Same shape as fetchReplays, reading the epg section.
     */
    Observable<List<Broadcast>> fetchEpgBroadcasts(User user, FilterOption filterOption) {
        filterOption.setSource(FilterSource.EPG.toString());
        filterOption.setOptions(null);

        return fetchSearchResult(user, filterOption)
                .filter(searchDataGenericResponse ->
                        searchDataGenericResponse.getData() != null && searchDataGenericResponse.getData().getResultEpg() != null)
                .map(searchDataGenericResponse ->
                        (searchDataGenericResponse.getData().getResultEpg() != null)
                                ? searchDataGenericResponse.getData().getResultEpg().getItems()
                                : new ArrayList<Broadcast>()
                ).toObservable();
    }

    /**
     * Besides source and options, this overwrites the caller's prefix, so a FilterOption reused
     * after this call still carries the name prefix.
     */
    Observable<List<Person>> fetchPersons(User user, FilterOption filterOption) {
        filterOption.setSource(FilterSource.PERSON.toString());
        filterOption.setOptions(null);
        // person search always matches on the name
        filterOption.setPrefix(FilterPrefix.NAME.toString());

        return fetchSearchResult(user, filterOption)
                .filter(searchDataGenericResponse ->
                        searchDataGenericResponse.getData() != null && searchDataGenericResponse.getData().getResultPerson() != null)
                .map(searchDataGenericResponse ->
                        (searchDataGenericResponse.getData().getResultPerson() != null)
                                ? searchDataGenericResponse.getData().getResultPerson().getItems()
                                : new ArrayList<Person>()
                ).toObservable();
    }

    /**
     * Signed-in community search that does not use FilterOption. For searchString cup, skip 20 and
     * limit 10, the map sent to /users/{userId}/search is query=title:cup,
     * source=community_record, skip=20, limit=10. A missing data node or section maps to an empty
     * list, so the Single succeeds with a list unless the request itself fails.
     */
    public Single<List<Broadcast>> fetchCommunityBroadcasts(long userId, String sessionId, String searchString, int skip, int limit) {
        return fetch(userId, sessionId, QueryBuilder.create(searchString)
                .source("community_record")
                .prefix("title")
                .skip(skip)
                .limit(limit)
                .build())
                .map(response -> {
                    GenericItemsResponse<Broadcast> community = (response.getData() != null) ? response.getData().getCommunityBroadcasts() : null;
                    return (community != null) ? community.getItems() : new ArrayList<Broadcast>();
                });
    }

    /**
     * Always uses the per-user endpoint. The map is declared encoded=true, so its values go into
     * the URL without percent-encoding.
     */
    private Single<GenericResponse<SearchData>> fetch(long userId, String sessionId, Map<String, String> queryMap) {
        return api.searchWithQueryMap(sessionId, userId, queryMap);
    }

    /**
     * Shared request path for the FilterOption-based methods, so callers must set source and
     * options before calling it. The language is sent only for anonymous users, because the
     * per-user endpoint has no language parameter.
     */
    @Deprecated
    private Single<GenericResponse<SearchData>> fetchSearchResult(User user, FilterOption filterOption) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "fetchSearchResult(%s, %s)", filterOption.getSource(), filterOption.getQuery()));

        String prefix = filterOption.getPrefix();
        String query = filterOption.getQuery();
        String source = filterOption.getSource();
        String options = filterOption.getOptions();
        int allStations = valueOf(filterOption.isAllStations());
        String language = filterOption.getLanguage();

        // FilterLanguage.NO means no language filter; turning it into null makes Retrofit omit the
        // parameter. getLanguage() must not return null here, since equals is called on it.
        if (language.equals(FilterLanguage.NO.toString())) {
            language = null;
        }

        int skip = filterOption.getSkip();
        int limit = filterOption.getLimit();
        String expand = filterOption.getExpand();
        String sort = filterOption.getSort();

        // The query is sent as prefix:query, so prefix title and query news give title:news.
        // Because it is declared encoded=true, that string goes into the URL as is.
        return user.isAnonymous()
                ? api.search(
                prefix + ":" + query,
                source, options,
                allStations,
                language,
                skip,
                limit,
                expand,
                sort
        )
                : api.userSearch(
                user.sessionId(),
                user.id(),
                prefix + ":" + query,
                source, options,
                allStations,
                skip,
                limit,
                expand,
                sort
        );
    }

    /**
     * Maps the flag to the allstations int parameter: true gives 1, false gives 0.
     */
    private int valueOf(boolean allStations) {
        return allStations ? 1 : 0;
    }

    interface SearchApi {
        /**
         * Anonymous search; this is the only FilterOption-based endpoint that takes a language.
         */
        @GET("/search")
        Single<GenericResponse<SearchData>> search(
                @Query(value = "query", encoded = true) String queryString,
                @Query("source") String source,
                @Query("options") String prefix,
                @Query("allstations") int allStations,
                @Query("language") String language,
                @Query("skip") int skip,
                @Query("limit") int limit,
                @Query("expand") String expand,
                @Query("sort") String sort
        );

        /**
         * Per-user search: the session goes in a header, the user id in the path, and no language
         * is sent.
         */
        @GET("/users/{userId}/search")
        Single<GenericResponse<SearchData>> userSearch(
                @Header("X-Rentevel-Session") String sessionId,
                @Path("userId") int userId,
                @Query(value = "query", encoded = true) String queryString,
                @Query("source") String source,
                @Query("options") String prefix,
                @Query("allstations") int allStations,
                @Query("skip") int skip,
                @Query("limit") int limit,
                @Query("expand") String expand,
                @Query("sort") String sort
        );

        /**
         * Per-user search with free-form parameters taken from QueryBuilder, not percent-encoded.
         */
        @GET("/users/{userId}/search")
        Single<GenericResponse<SearchData>> searchWithQueryMap(@Header("X-Rentevel-Session") String sessionId, @Path("userId") long userId,
                                                               @QueryMap(encoded = true) Map<String, String> queryMap);

        /**
         * Anonymous overload with the same name; without encoded=true, Retrofit percent-encodes
         * the map's values.
         */
        @GET("/search")
        Single<GenericResponse<SearchData>> searchWithQueryMap(@QueryMap Map<String, String> queryMap);
    }

    /**
     * Collects string query parameters for searchWithQueryMap. The prefix is kept apart from the
     * map and applied only in build, so prefix() and query() may be called in either order.
     */
    private static class QueryBuilder {

        private static final String KEY_SOURCE = "source";
        private static final String KEY_QUERY = "query";
        private static final String KEY_SKIP = "skip";
        private static final String KEY_LIMIT = "limit";

        /**
         * One value per key; a repeated add for the same key replaces the earlier value.
         */
        private Map<String, String> map = new HashMap<>();
        private String prefix;

        /**
         * The query is stored at construction, so build always has a query entry to prefix, even
         * if it is null.
         */
        public QueryBuilder(String query) {
            query(query);
        }

        static QueryBuilder create(String query) {
            return new QueryBuilder(query);
        }

        QueryBuilder source(String source) {
            return add(KEY_SOURCE, source);
        }

        QueryBuilder prefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        QueryBuilder query(String query) {
            return add(KEY_QUERY, query);
        }

        QueryBuilder skip(int skip) {
            return add(KEY_SKIP, String.valueOf(skip));
        }

        QueryBuilder limit(int limit) {
            return add(KEY_LIMIT, String.valueOf(limit));
        }

        /**
         * Shared by all the setters; returns this so calls can be chained.
         */
        QueryBuilder add(String key, String value) {
            map.put(key, value);
            return this;
        }

        /**
         * Rewrites the query entry in place and returns the builder's own map, so build is meant
         * to run once; a second call with prefix title would turn cup into title:title:cup. With
         * no prefix, the query is left as given.
         */
        public Map<String, String> build() {
            if (prefix != null) {
                String query = prefix + ":" + map.get(KEY_QUERY);
                map.put(KEY_QUERY, query);
            }
            return map;
        }
    }
}
