/*
 * Fetches the broadcasts airing now, either for a signed-in user or anonymously, and returns them
 * as a plain list.
 */
package ch.rentevel.livetv;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;
import ch.rentevel.rest.GenericListResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class BroadcastsClient {

    private RetrofitApi api;

    public BroadcastsClient(Retrofit retrofit) {
        api = retrofit.create(RetrofitApi.class);
    }

    public Observable<List<Broadcast>> fetchLiveBroadcasts(User user) {
        // Anonymous users get the public feed keyed by the device language code, such as "en".
        // Other users are identified by a session token in a header and by their id in the path.
        Observable<GenericListResponse<Broadcast>> call = user.isAnonymous() ? api.fetchAnonymousLiveBroadcasts(Locale.getDefault().getLanguage()) : api.fetchUsersLiveBroadcasts(user.sessionId(), user.id());
        // Only the items of the list response are passed on to subscribers.
        return call.map(GenericListResponse::getItems);
    }

    private interface RetrofitApi {
        @GET("/users/{userId}/broadcasts/now?stream=1&expand=flags&debug_code=30")
        Observable<GenericListResponse<Broadcast>> fetchUsersLiveBroadcasts(@Header("X-Rentevel-Session") String authToken, @Path("userId") long userId);

        @GET("/epg/broadcasts/now/{locale}?stream=1&expand=flags&debug_code=90")
        Observable<GenericListResponse<Broadcast>> fetchAnonymousLiveBroadcasts(@Path("locale") String locale);
    }

}
