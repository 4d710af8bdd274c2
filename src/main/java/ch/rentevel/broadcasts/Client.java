/*
 * Performs the broadcast network requests used by BroadcastRepository as RxJava Singles. Each
 * request has a public variant and a user-scoped variant; the user-scoped one sends the user id in
 * the path and the session token in a header. Every result is unwrapped from its GenericResponse
 * or GenericListResponse envelope before it is returned. The private Retrofit interface holds the
 * endpoint definitions.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;
import ch.rentevel.rest.GenericListResponse;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Client {

    private static final String TAG = "Client";
    /**
     * Created once from the Retrofit passed in and reused for every request.
     */
    private Api api;

    public Client(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    /**
     * cache() makes the first subscription perform the request and replays its result, or its
     * error, to later subscribers without a new call. This holds for both branches.
     */
    Single<Broadcast> fetchSingle(long broadcastId, User user) {
        if (user.isAnonymous()) {
            return api.fetchSingle(broadcastId)
                    .cache()
                    .map(GenericResponse::getData);
        } else {
            return api.fetchSingle(broadcastId, user.id(), user.sessionId())
                    .cache()
                    .map(GenericResponse::getData);
        }
    }

    /**
     * Has no anonymous branch, so it assumes the user has an id and a session token. There is no
     * cache here, so each subscription repeats the request.
     */
    Single<Broadcast> fetchSingleRecording(long broadcastId, User user) {
        return api.fetchRecording(broadcastId, user.id(), user.sessionId())
                .map(GenericResponse::getData);
    }

    Single<List<Broadcast>> fetchByParams(Map<String, String> params) {
        // Only the language part of the device locale is used: a default locale of de_CH gives
        // "de", and the request goes to /epg/broadcasts/de.
        String locale = Locale.getDefault().getLanguage();
        // This is the only method in this class that moves the request onto the IO scheduler; the
        // others run on whatever scheduler the subscriber uses.
        return api.fetchByParams(locale, params)
                .subscribeOn(Schedulers.io())
                .map(GenericListResponse::getItems);
    }

    /**
     * Does not apply subscribeOn, so the caller decides which thread runs the request.
     */
    Single<List<Broadcast>> fetchByParams(Map<String, String> params, long userId, String sessionId) {
        return api.fetchByParams(userId, sessionId, params)
                .map(GenericListResponse::getItems);
    }

    private interface Api {

        /**
         * The QueryMap entries are appended after the fixed expand parameter, for example the maps
         * from BroadcastsFilterBuilder.
         */
        @GET("/users/{userId}/broadcasts?expand=flags")
        Single<GenericListResponse<Broadcast>> fetchByParams(@Path("userId") long userId, @Header("X-Rentevel-Session") String sessionToken, @QueryMap Map<String, String> params);

        @GET("/epg/broadcasts/{locale}?expand=flags")
        Single<GenericListResponse<Broadcast>> fetchByParams(@Path("locale") String countryCode, @QueryMap Map<String, String> params);

        /**
         * Path parameters bind by name, so broadcastId can come first in the signature even though
         * userId comes first in the URL.
         */
        @GET("/users/{userId}/recordings/{broadcastId}?expand=flags,images,trailers,primary_image")
        Single<GenericResponse<Broadcast>> fetchRecording(@Path("broadcastId") long broadcastId, @Path("userId") long userId, @Header("X-Rentevel-Session") String auth);

        /**
         * The public detail request. The user-scoped overload below asks for the same expansions
         * without the extra debug parameter.
         */
        @GET("/epg/broadcasts/{broadcastId}?expand=flags,images,trailers,primary_image&debug_code=10")
        Single<GenericResponse<Broadcast>> fetchSingle(@Path("broadcastId") long broadcastId);

        @GET("/users/{userId}/broadcasts/{broadcastId}?expand=flags,images,trailers,primary_image")
        Single<GenericResponse<Broadcast>> fetchSingle(@Path("broadcastId") long broadcastId, @Path("userId") long userId, @Header("X-Rentevel-Session") String auth);

    }
}
