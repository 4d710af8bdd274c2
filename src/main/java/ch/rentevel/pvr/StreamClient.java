/*
 * Retrofit client that requests stream data for a broadcast on behalf of the current user.
 * fetchStream reads the user from the UserContainer at call time. It adds the video profile and
 * dolby setting as query parameters next to those fixed in the path. It returns a cached
 * Observable that emits only the unwrapped StreamData.
 */
package ch.rentevel.pvr;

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

public class StreamClient {

    private static final String TAG = StreamClient.class.getSimpleName();

    private static final String KEY_PROFILE = "profile";
    private static final String KEY_DOLBY = "dolby";

    private final Api api;
    private final UserContainer userContainer;

    interface Api {
        /**
         * The fixed query string in the path is sent along with the entries passed through the
         * QueryMap.
         */
        @GET("/users/{userId}/stream/{broadcastId}?dolby=0&streamformat=dash&https=1&debug=replay")
        Observable<GenericResponse<StreamData>> fetchStreamUrl(@Path("broadcastId") long showId, @Path("userId") long userId, @QueryMap Map<String, String> queryParams, @Header("X-Rentevel-Session") String session);
    }

    public StreamClient(Retrofit retrofit, UserContainer userContainer) {
        api = retrofit.create(Api.class);
        this.userContainer = userContainer;
    }

    public Observable<StreamData> fetchStream(Broadcast show, SimpleStreamOptions simpleStreamOptions) {
        // The user is looked up on every call, so a change of login between calls is reflected in
        // the id and session header sent.
        User user = userContainer.getCurrentUser();
        // Both values are strings; the dolby flag comes as "1" or "0".
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put(KEY_PROFILE, simpleStreamOptions.getVideoQuality());
        queryParams.put(KEY_DOLBY, simpleStreamOptions.isDolbyEnabled());

        // cache() makes later subscribers share one request and replay its result instead of
        // sending a new one each time they subscribe.
        return api.fetchStreamUrl(show.getId(), user.id(), queryParams, user.sessionId())
                .cache()
                .map(GenericResponse::getData);
    }
}
