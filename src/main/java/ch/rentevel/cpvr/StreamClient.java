/*
 * Builds the request for a broadcast's stream data from the current user, the player's stream
 * options and the broadcast's provider. It returns only the data part of the response.
 */
package ch.rentevel.cpvr;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Provides the stream endpoint of the REST API.
 */
public class StreamClient {

    private static final String KEY_PROFILE = "profile";
    private static final String KEY_DOLBY = "dolby";
    private static final String KEY_COMMUNITY_USER = "community_user";

    private final Api api;

    private final UserContainer userContainer;

    /**
     * Retrofit builds the Api implementation once per client.
     */
    public StreamClient(Retrofit retroFit, UserContainer userContainer) {
        this.api = retroFit.create(Api.class);
        this.userContainer = userContainer;
    }

    public Observable<StreamData> fetchStream(Broadcast broadcast, SimpleStreamOptions simpleStreamOptions) {
        User user = userContainer.getCurrentUser();
        // All values are strings; the dolby flag comes as "1" or "0".
        Map<String, String> options = new HashMap<>();
        options.put(KEY_PROFILE, simpleStreamOptions.getVideoQuality());
        options.put(KEY_DOLBY, simpleStreamOptions.isDolbyEnabled());
        // The provider id is sent as a decimal string.
        options.put(KEY_COMMUNITY_USER, String.valueOf(broadcast.getProvider().id()));

        // The user id and session come from the container on each call. Each response is unwrapped
        // to its data.
        return api.fetchStreamUrl(broadcast.getId(), user.id(), options, user.sessionId()).map(GenericResponse::getData);
    }

    interface Api {
        /**
         * The fixed query in the path already contains dolby=0. The options map adds a second
         * dolby value, so the request carries both.
         */
        @GET("/users/{userId}/stream/{broadcastId}?dolby=0&streamformat=dash&https=1")
        Observable<GenericResponse<StreamData>> fetchStreamUrl(@Path("broadcastId") long broadcastId,
                                                               @Path("userId") long userId,
                                                               @QueryMap Map<String, String> options,
                                                               @Header("X-Rentevel-Session") String sessionId);
    }
}
