/*
 * Fetches pages of broadcasts from the REST API through Retrofit: tips, charts and selection-based
 * listings, each paged by skip and limit. Each fetch picks the anonymous endpoint or the
 * user-specific one, which adds the user id to the path and the session id as a header. Tips and
 * charts are bounded by a ReplayDateRange whose ends are truncated to the hour and formatted with
 * FORMAT. Each call unwraps the response envelope into its item list.
 */
package ch.rentevel.home;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.selection.Selection;
import ch.rentevel.login.User;
import ch.rentevel.replay.ReplayDateRange;
import ch.rentevel.rest.GenericListResponse;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class BroadcastsClient {

    private static final String TAG = BroadcastsClient.class.getSimpleName();
    /**
     * Z writes the zone as a numeric offset with no colon, such as +0100.
     */
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Joins the genre ids into the single genre query value.
     */
    private static final char CSV_SEPARATOR = ',';

    /**
     * Paging keys put into the selection's query map; if that map already holds them, put
     * overwrites the old values.
     */
    private static final String LIMIT = "limit";
    private static final String SKIP = "skip";

    /**
     * Built once in the constructor with Locale.US, so digits do not depend on the device locale;
     * it formats in the default time zone.
     */
    private SimpleDateFormat dateFormat;
    private RetrofitApi api;

    public BroadcastsClient(Retrofit retrofit) {
        // Retrofit builds the RetrofitApi implementation from the annotations on its methods.
        api = retrofit.create(RetrofitApi.class);
        dateFormat = new SimpleDateFormat(FORMAT, Locale.US);
    }

    /**
     * No scheduler is set here, unlike fetchBroadcasts, so the request runs wherever the caller
     * subscribes.
     */
    Single<List<Broadcast>> fetchTips(User user, int skip, int limit) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "fetchTips(%d, %d)",  skip, limit));

        // A new range object on each call; both ends are rounded down to the full hour before
        // formatting.
        ReplayDateRange dateRange = new ReplayDateRange();

        Single<GenericListResponse<Broadcast>> single = user.isAnonymous() ?
                api.fetchTips(
                        dateFormat.format(round(dateRange.getBegin())),
                        dateFormat.format(round(dateRange.getEnd())),
                        skip,
                        limit
                ) :
                api.fetchTips(
                        user.id(),
                        user.sessionId(),
                        dateFormat.format(round(dateRange.getBegin())),
                        dateFormat.format(round(dateRange.getEnd())),
                        skip,
                        limit
                );

        return single.map(GenericListResponse::getItems);
    }

    /**
     * genreIds is sent as one comma-separated value, and chartsRelevant as 1 or 0 in
     * charts_combined.
     */
    public Single<List<Broadcast>> fetchCharts(User user, int[] genreIds, boolean chartsRelevant, int skip, int limit) {
        ReplayDateRange dateRange = new ReplayDateRange();

        Single<GenericListResponse<Broadcast>> single = user.isAnonymous() ?
                api.fetchCharts(
                        toCsv(genreIds),
                        dateFormat.format(round(dateRange.getBegin())),
                        dateFormat.format(round(dateRange.getEnd())),
                        valueOf(chartsRelevant),
                        skip,
                        limit
                ) :
                api.fetchCharts(
                        user.id(),
                        user.sessionId(),
                        toCsv(genreIds),
                        dateFormat.format(round(dateRange.getBegin())),
                        dateFormat.format(round(dateRange.getEnd())),
                        valueOf(chartsRelevant),
                        skip,
                        limit
                );

        return single.map(GenericListResponse::getItems);
    }

    private int valueOf(boolean chartsRelevant) {
        return chartsRelevant ? 1 : 0;
    }

    /**
     * Zeroes seconds, milliseconds and minutes in the default time zone, truncating to the start
     * of the hour: 14:37:12.500 becomes 14:00:00.000.
     */
    private Date round(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    /**
     * For {3, 12, 7} returns "3,12,7"; a null array throws NullPointerException.
     */
    private String toCsv(int[] genreIds) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < genreIds.length; i++) {
            // The separator goes before every element except the first, so there is no trailing
            // comma.
            if (i > 0) builder.append(CSV_SEPARATOR);
            builder.append(genreIds[i]);
        }
        return builder.toString();
    }

    /**
     * Each endpoint comes as a pair: an anonymous /epg variant and a /users/{userId} variant that
     * also sends the session header. Overloading on the parameter lists lets both share one name.
     */
    private interface RetrofitApi {
        /**
         * The fixed query parts stay in the path, and Retrofit appends the QueryMap entries to
         * them.
         */
        @GET("/epg/broadcasts?stream=1&expand=flags,primary_image")
        Single<GenericListResponse<Broadcast>> fetchBroadcasts(
                @QueryMap Map<String, String> filterAndSortParams
        );

        @GET("/users/{userId}/broadcasts?stream=1&expand=flags,primary_image")
        Single<GenericListResponse<Broadcast>> fetchBroadcasts(
                @Path("userId") long userId,
                @Header("X-Rentevel-Session") String session,
                @QueryMap Map<String, String> filterAndSortParams
        );

        /**
         * charts_combined gets the 1 or 0 produced by valueOf.
         */
        @GET("/epg/broadcasts?charts=1&stream=1&expand=flags,primary_image")
        Single<GenericListResponse<Broadcast>> fetchCharts(
                @Query("genre") String genres,
                @Query("begin") String begin,
                @Query("end") String end,
                @Query("charts_combined") int chartsCombined,
                @Query("skip") int skip,
                @Query("limit") int limit
        );

        @GET("/users/{userId}/broadcasts?charts=1&stream=1&expand=flags,primary_image")
        Single<GenericListResponse<Broadcast>> fetchCharts(
                @Path("userId") long userId,
                @Header("X-Rentevel-Session") String session,
                @Query("genre") String genres,
                @Query("begin") String begin,
                @Query("end") String end,
                @Query("charts_combined") int chartsCombined,
                @Query("skip") int skip,
                @Query("limit") int limit
        );

        /**
         * The fixed sort parameter orders tips by time, descending.
         */
        @GET("/epg/broadcasts?tip=1&stream=1&expand=flags,primary_image&sort=time_desc")
        Single<GenericListResponse<Broadcast>> fetchTips(
                @Query("begin") String begin,
                @Query("end") String end,
                @Query("skip") int skip,
                @Query("limit") int limit
        );

        @GET("/users/{userId}/broadcasts?tip=1&stream=1&expand=flags,primary_image&sort=time_desc")
        Single<GenericListResponse<Broadcast>> fetchTips(
                @Path("userId") long userId,
                @Header("X-Rentevel-Session") String session,
                @Query("begin") String begin,
                @Query("end") String end,
                @Query("skip") int skip,
                @Query("limit") int limit
        );
    }

    /**
     * Adds the paging keys to the map returned by toQueryMap, changing it in place, so that map
     * must be mutable. subscribeOn puts the request on the io scheduler.
     */
    public Single<List<Broadcast>> fetchBroadcasts(Selection selection, User user, int skip, int limit) {
        Map<String, String> queryMap = selection.toQueryMap();
        queryMap.put(SKIP, String.valueOf(skip));
        queryMap.put(LIMIT, String.valueOf(limit));

        Single<GenericListResponse<Broadcast>> single = user.isAnonymous() ?
                api.fetchBroadcasts(queryMap) : api.fetchBroadcasts(user.id(), user.sessionId(), queryMap);

        return single
                .subscribeOn(Schedulers.io())
                .map(GenericListResponse::getItems);
    }

}
