/*
 * Fetches one page of a station's broadcasts within a time window, choosing the anonymous or the
 * per-user endpoint from the user's anonymous flag. Both endpoints carry the same fixed query
 * options in their path annotation, plus station, begin, end, skip and limit. Begin and end are
 * formatted by one shared formatter. The result stream subscribes on the IO scheduler and emits
 * only the item list from the generic list response.
 */
package ch.rentevel.home.station;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;
import ch.rentevel.rest.GenericListResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class provides a REST Client for fetching broadcasts.
 * Anonymous and authenticated users are served from different paths,
 * therefore one method of this class calls the corresponding path in the rest interface.
 */


public class BroadcastsClient {

    /**
     * The Z letter writes the zone as a signed four-digit offset such as +0100, with no colon,
     * right after the seconds.
     */
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private RetrofitApi api;
    private SimpleDateFormat dateFormat;
    public final String TAG = getClass().getSimpleName();

    public BroadcastsClient(Retrofit retrofit) {
        api = retrofit.create(RetrofitApi.class);
        // One formatter is shared by every call on this client. Its patterns use a fixed
        // locale with Latin digits.
        dateFormat = new SimpleDateFormat(FORMAT, Locale.US);
    }

    /**
     * /epg/broadcasts for anonymous
     * /users/{userId}/broadcasts for authenticated users
     */
    public Observable<List<Broadcast>> fetchBroadcasts(User user, long stationId, Date begin, Date end, int skip, int limit) {
        Observable<GenericListResponse<Broadcast>> restCall;

        // The authenticated branch also sends the session id as a header and the user id in the
        // path; the anonymous request carries no user data.
        if (user.isAnonymous()) {
            restCall = api.fetchBroadcasts(stationId, dateFormat.format(begin), dateFormat.format(end), skip, limit);
        } else {
            restCall = api.fetchBroadcasts(user.sessionId(), user.id(), stationId, dateFormat.format(begin), dateFormat.format(end), skip, limit);
        }
        // Because subscribeOn sits here, the network call runs on the IO scheduler no matter which
        // thread subscribes. The map step then drops the response wrapper.
        return restCall
                .subscribeOn(Schedulers.io())
                .map(GenericListResponse::getItems);
    }

    private interface RetrofitApi {

        @GET("/epg/broadcasts?stream=1&rangetype=begin&sort=time_desc&expand=flags,primary_image")
        Observable<GenericListResponse<Broadcast>> fetchBroadcasts(@Query("station") long stationId,
                                                                   @Query("begin") String begin,
                                                                   @Query("end") String end,
                                                                   @Query("skip") int skip,
                                                                   @Query("limit") int limit);

        /**
         * Apart from the session header and the userId path segment, the parameters match the
         * anonymous call one for one.
         */
        @GET("/users/{userId}/broadcasts?stream=1&rangetype=begin&sort=time_desc&expand=flags,primary_image")
        Observable<GenericListResponse<Broadcast>> fetchBroadcasts(@Header("X-Rentevel-Session") String sessionId,
                                                                   @Path("userId") long userId,
                                                                   @Query("station") long stationId,
                                                                   @Query("begin") String begin,
                                                                   @Query("end") String end,
                                                                   @Query("skip") int skip,
                                                                   @Query("limit") int limit);
    }

}
