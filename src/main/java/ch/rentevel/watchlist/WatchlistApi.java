/*
 * Declares Retrofit endpoints for one user's watchlist: POST adds a broadcast by id, DELETE
 * removes one by id, and GET lists the stored broadcasts. Each call returns an RxJava Observable
 * of a response class declared here and mapped by Jackson. Because the response classes ignore
 * unknown properties, extra JSON fields from the server do not break parsing.
 */
package ch.rentevel.watchlist;

import ch.rentevel.broadcasts.entities.Broadcast;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Watchlist endpoints of the REST API. Every call is made for a user and sends the session in the
 * X-Rentevel-Session header.
 */
interface WatchlistApi {

    @POST("/users/{userId}/watchlist")
    Observable<WatchlistResponse> addToWatchList(@Header("X-Rentevel-Session") String session,
                                                 @Path("userId") long userId,
                                                 @Body WatchlistBroadcastRequest request);

    @DELETE("/users/{userId}/watchlist/{broadcastId}")
    Observable<WatchlistResponse> deleteFromWatchlist(@Header("X-Rentevel-Session") String session,
                                                      @Path("userId") long userId,
                                                      @Path("broadcastId") long broadcastId);

    /**
     * The expand query is fixed in the path, so every list request asks for each broadcast's flags
     * and primary image.
     */
    @GET("/users/{userId}/watchlist?expand=flags,primary_image")
    Observable<WatchlistBroadcastsResponse> getWatchlistBroadcasts(@Header("X-Rentevel-Session") String session,
                                                                   @Path("userId") long userId);

    /**
     * Serialized as {"broadcast_id": n}.
     */
    class WatchlistBroadcastRequest {
        /**
         * Jackson writes this field through its annotation even though it has no getter.
         */
        @JsonProperty("broadcast_id")
        final long broadcastId;

        WatchlistBroadcastRequest(long broadcastId) {
            this.broadcastId = broadcastId;
        }
    }

    /**
     * Answer to adding or removing a broadcast. After adding, data echoes the broadcast id; after
     * removing, data is null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class WatchlistResponse {
        /**
         * A primitive, so it reads as false when the answer has no success property.
         */
        @JsonProperty("success")
        boolean success;

        @JsonProperty("data")
        Data data;

        @JsonIgnoreProperties(ignoreUnknown = true)
        static class Data {
            @JsonProperty("broadcast_id")
            long broadcast_id;
        }
    }

    /**
     * {"data": {"items": [broadcast, ...]}}
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class WatchlistBroadcastsResponse {
        /**
         * Jackson leaves this null when the answer has no data property, so callers must check it
         * before reading items.
         */
        @JsonProperty("data")
        Items data;

        @JsonIgnoreProperties(ignoreUnknown = true)
        static class Items {
            @JsonProperty("items")
            List<Broadcast> items;
        }
    }
}
