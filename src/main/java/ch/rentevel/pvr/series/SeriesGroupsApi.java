/*
 * Retrofit declaration of the calls that list and delete a user's series-group subscriptions.
 * Jackson maps the answers into the nested response classes below. Unknown JSON fields are ignored
 * at each level, so extra server fields do not break parsing.
 */
package ch.rentevel.pvr.series;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Series-group subscriptions of a user. Every call sends the session in the X-Rentevel-Session
 * header.
 */
interface SeriesGroupsApi {

    /**
     * expand=station asks the server to embed each group's station in the answer.
     */
    @GET("/users/{userId}/recordings/series?expand=station")
    Observable<SeriesGroupsResponse> fetchSeriesGroups(@Path("userId") long userId,
                                                       @Header("X-Rentevel-Session") String session);

    /**
     * Retrofit binds path values by name, so the parameter order need not match the placeholders
     * in the path.
     */
    @DELETE("/users/{userId}/recordings/series/{seriesGroupId}")
    Observable<UnSubscribeSeriesGroups> unSubscribeFromSeriesGroup(@Path("seriesGroupId") long seriesGroupId,
                                                                   @Path("userId") long userId,
                                                                   @Header("X-Rentevel-Session") String session);

    /**
     * {"data": {"items": [seriesGroup, ...]}}
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class SeriesGroupsResponse {
        /**
         * Stays null when the answer has no data node, so callers must check it before reading
         * items.
         */
        @JsonProperty("data")
        Data data;

        @JsonIgnoreProperties(ignoreUnknown = true)
        static class Data {
            @JsonProperty("items")
            ArrayList<SeriesGroup> items;
        }
    }

    /**
     * {"success": true|false}
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class UnSubscribeSeriesGroups {
        /**
         * Stays false when the field is missing, so an answer without it reads as a failed
         * unsubscribe.
         */
        @JsonProperty("success")
        boolean success;
    }
}
