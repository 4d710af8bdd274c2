/*
 * Fetches EPG broadcasts over HTTP through a Retrofit interface and exposes each request as an
 * RxJava Observable subscribed on the IO scheduler. Responses arrive in list or single envelopes,
 * which each method unwraps with map before emitting. A caller asks by station and time window, by
 * broadcast id, or for a station's current broadcast.
 */
package ch.rentevel.epg;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Epg;
import ch.rentevel.rest.GenericListResponse;
import ch.rentevel.rest.GenericResponse;
import ch.rentevel.stations.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class BroadcastClient {

    private static final String TAG = "BroadcastClient";

    private final RetrofitApi api;

    /**
     * Package-private, so the client is built inside the epg package; Retrofit supplies the
     * RetrofitApi implementation here.
     */
    BroadcastClient(Retrofit retrofit) {
        this.api = retrofit.create(RetrofitApi.class);
    }

    public Observable<List<Broadcast>> fetchBroadcasts(Station station,
                                                       Date startDate,
                                                       Date endDate) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, and Z appends a numeric zone offset such as +0100.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
                Locale.US);
        LogWrapper.d(TAG, String.format(Locale.getDefault(),
                "fetchBroadcast(%d, %s - %s)",
                station.getId(),
                dateFormat.format(startDate),
                dateFormat.format(endDate)));
        // subscribeOn moves the request to an IO thread, and with no observeOn items also reach
        // subscribers on that thread. doOnError logs the failure and still passes it on.
        return api.fetchAnonymousBroadcasts(station.getId(),
                dateFormat.format(startDate),
                dateFormat.format(endDate))
                .subscribeOn(Schedulers.io())
                .map(GenericListResponse::getItems)
                .doOnError(e -> LogWrapper.e(TAG, "Fetching error", e));
    }

    public Observable<Broadcast> fetchBroadcast(long broadcastId) {
        return api.fetchOne(broadcastId)
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData);
    }

    public Observable<Broadcast> fetchBroadcast(Station station) {
        // A null from Epg::getCurrent would end the stream with a NullPointerException, because
        // RxJava 2 does not allow null items. Unlike fetchBroadcasts, errors here are not logged.
        return api.fetchOneByStation(station.getId())
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData)
                .map(Epg::getCurrent);
    }

    private interface RetrofitApi {

        /**
         * The leading slash makes Retrofit resolve the path from the host root of the base URL.
         * rangetype=intersect is fixed, and station, begin and end are added as query parameters.
         */
        @GET("/epg/broadcasts?rangetype=intersect")
        Observable<GenericListResponse<Broadcast>> fetchAnonymousBroadcasts(@Query("station") long stationId,
                                                                            @Query("begin") String beginDateUrlFormatted,
                                                                            @Query("end") String endDateUrlFormatted);

        @GET("/epg/broadcasts/{broadcastId}?expand=flags,primary_image,station,logos,trailers,genre&debug_code=50")
        Observable<GenericResponse<Broadcast>> fetchOne(@Path("broadcastId") long broadcastId);

        @GET("/epg/broadcasts/current/{stationId}?expand=flags,primary_image,station,logos,trailers,genre&debug_code=70")
        Observable<GenericResponse<Epg>> fetchOneByStation(@Path("stationId") long stationId);
    }
}
