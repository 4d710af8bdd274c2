/*
 * Declares the Retrofit endpoints that fetch a user's live stream for one broadcast, and the
 * classes their JSON maps into. Both overloads call the same path with https=1 and images and
 * flags expanded. The caller's protocols map is added as extra query parameters. They differ only
 * in authentication: one sends a session header, the other a hash plus timestamp header pair.
 */
package ch.rentevel.livetv;

import ch.rentevel.broadcasts.entities.AdsInfo;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.HeartBeat;
import ch.rentevel.broadcasts.entities.Stream;
import ch.rentevel.broadcasts.entities.StreamData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LiveRetrofitApi {

    /**
     * Authenticates with the session string in the X-Rentevel-Session header.
     */
    @GET("/users/{userId}/stream/live/{id}?https=1&expand=images,flags")
    Observable<StreamResponse> fetchStream(@Path("id") long broadcastId, @Path("userId") long userId, @QueryMap Map<String,  String> protocols, @Header("X-Rentevel-Session") String sessionString);


    /**
     * Authenticates with a hash and timestamp header pair instead of a session, for calls made
     * while logging out.
     */
    @GET("/users/{userId}/stream/live/{id}?https=1&expand=images,flags")
    Observable<LiveRetrofitApi.StreamResponse> fetchStream(@Path("id") long id, @Path("userId") long userId, @QueryMap Map<String, String> protocols,
                                                           @Header("X-Rentevel-Hash") String logoutHash, @Header("X-Rentevel-Timestamp") long logoutTimestamp);

    /**
     * The payload sits under data (stream, epg with the last, current and next broadcast, info,
     * heartbeat). StreamSet and Epg below spell out the same shape.
     */
    class StreamResponse {

        public StreamData data;

        /**
         * Holds one stream together with its programme guide, ad info and heartbeat.
         */
        public static class StreamSet {

            public Stream stream;
            public Epg epg;
            public AdsInfo info;
            public HeartBeat heartbeat;
        }

        /**
         * Holds the broadcasts around the live position: last is the one before current and next
         * the one after.
         */
        public static class Epg {

            public Broadcast last;
            public Broadcast current;
            public Broadcast next;
        }

    }
}
