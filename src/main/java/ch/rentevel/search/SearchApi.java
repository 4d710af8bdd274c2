/*
 * Retrofit declarations for the search endpoint: an anonymous search, and a per-user search that
 * adds a session header and puts the user id in the path. Both take the same query, filter and
 * paging parameters. Results come back in a Response wrapper, so HTTP error statuses arrive as
 * values rather than as errors.
 */
package ch.rentevel.search;

import ch.rentevel.rest.GenericResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface SearchApi {
    @GET("/search")
    Single<Response<GenericResponse<SearchData>>> search(
            @Query("query") String query,
            @Query("source") String source,
            @Query("options") String options,
            @Query("allstations") int allstations,
            @Query("language") String language,
            @Query("skip") int skip,
            @Query("limit") int limit,
            @Query("expand") String expand,
            @Query("sort") String sort);


    /**
     * Takes the same parameters as search, plus the session token and user id.
     */
    @GET("/users/{userId}/search")
    Single<Response<GenericResponse<SearchData>>> userSearch(
            @Header("X-Rentevel-Session") String sessionToken,
            @Path("userId") int userId,
            @Query("query") String query,
            @Query("source") String source,
            @Query("options") String options,
            @Query("allstations") int allstations,
            @Query("language") String language,
            @Query("skip") int skip,
            @Query("limit") int limit,
            @Query("expand") String expand,
            @Query("sort") String sort);
}
