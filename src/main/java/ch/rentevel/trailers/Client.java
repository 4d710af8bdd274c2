/*
 * Fetches the stream data of one trailer over HTTP through a Retrofit interface. fetchStream reads
 * the current user from the UserContainer on each call and picks one of two endpoints. Signed-in
 * users send their session in a header and their id in the path; anonymous users send gender and
 * age as query parameters. Both paths unwrap the GenericResponse envelope and emit only its
 * TrailerData payload.
 */
package ch.rentevel.trailers;

import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

class Client {

    private final UserContainer userContainer;
    private final RetrofitApi api;

    Client(Retrofit retrofit, UserContainer userContainer) {
        this.userContainer = userContainer;
        // Retrofit builds the HTTP implementation of RetrofitApi once, here, and it is reused for
        // every fetch.
        api = retrofit.create(RetrofitApi.class);
    }

    /**
     * Anonymous users are served by a separate endpoint that takes gender and age instead of a session.
     */
    Observable<TrailerData> fetchStream(long videoId) {
        // Read on each call rather than stored, so a login or logout between fetches changes which
        // endpoint is used.
        User user = userContainer.getCurrentUser();
        if (user.isAnonymous()) {
            return fetchTrailerStreamForAnonymousUser(videoId, user.gender(), user.age());
        } else {
            return fetchTrailerStreamForUser(videoId, user.sessionId(), user.id());
        }
    }

    private Observable<TrailerData> fetchTrailerStreamForUser(long videoId,
                                                              String sessionId,
                                                              long userId) {
        // Argument order differs from this method's own: session first, then user id, then video
        // id, matching the interface parameters.
        return api.getTrailerStreamForUser(sessionId, userId, videoId)
                .map(GenericResponse::getData);
    }

    private Observable<TrailerData> fetchTrailerStreamForAnonymousUser(long videoId,
                                                                       String gender,
                                                                       int age) {
        return api.getTrailerStreamForAnonymousUser(videoId, gender, age)
                .map(GenericResponse::getData);
    }

    private interface RetrofitApi {
        /**
         * Both ids fill path segments; user 7 and video 42 request /users/7/trailers/42.
         */
        @GET("/users/{userId}/trailers/{videoId}")
        Observable<GenericResponse<TrailerData>> getTrailerStreamForUser(@Header("X-Rentevel-Session") String sessionString,
                                                                         @Path("userId") long userId,
                                                                         @Path("videoId") long videoId);

        /**
         * No session here; video 42 requests /trailers/42 with gender and age appended as query
         * parameters.
         */
        @GET("/trailers/{videoId}")
        Observable<GenericResponse<TrailerData>> getTrailerStreamForAnonymousUser(@Path("videoId") long videoId,
                                                                                  @Query("gender") String gender,
                                                                                  @Query("age") int age);
    }
}
