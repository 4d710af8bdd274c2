/*
 * Wraps a Retrofit-created Api so callers pass a User and get back RxJava Singles of the unwrapped
 * payload: one call posts to the replay-date endpoint and the other fetches the user's features.
 * Each call maps the GenericResponse envelope to its data.
 */
package ch.rentevel.shop;

import ch.rentevel.login.User;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

class Client {
    private Api api;

    /**
     * Both calls send the user's session id in the X-Rentevel-Session header and the user id in the
     * path.
     */
    interface Api {
        @POST("/users/{userId}/replaydate")
        Single<GenericResponse<ReplayStartDate>> postReplayStartDate(@Header("X-Rentevel-Session") String sessionId,
                                                                     @Path("userId") int userId);

        @GET("/users/{userId}/features")
        Single<GenericResponse<UserFeature>> fetchtUserFeatures(@Header("X-Rentevel-Session") String sessionId,
                                                                @Path("userId") int userId);
    }

    Client(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    /**
     * The request runs when the Single is subscribed. If getData returns null, RxJava's map
     * signals a NullPointerException to the subscriber instead of emitting a value.
     */
    Single<ReplayStartDate> postReplayStartDate(User user) {
        return api.postReplayStartDate(user.sessionId(), user.id())
                .map(GenericResponse::getData);
    }

    Single<UserFeature> fetchUserFeatures(User user) {
        return api.fetchtUserFeatures(user.sessionId(), user.id())
                .map(GenericResponse::getData);
    }
}
