/*
 * Retrofit client used by StationsFacade for the same two endpoints as StationRetrofitClient,
 * likewise unwrapping data.items from each envelope. Unlike that class it sets no scheduler, so
 * the caller decides where each request runs. The order request is an Observable and carries the
 * user's session id in a request header.
 */
package ch.rentevel.stations;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class StationsClient {

    private static final String TAG = "StationsClient";

    private RetrofitApi api;

    public StationsClient(Retrofit retrofit) {
        this.api = retrofit.create(RetrofitApi.class);
    }

    Single<List<Station>> fetchAllStations() {
        LogWrapper.d(TAG, "fetchAllStations()");
        return api.fetchAllStations().map(response -> response.data.items);
    }

    /**
     * userId is an int here and is widened to long for the path; sessionId is sent as the session
     * header on each call.
     */
    Observable<List<Long>> fetchStationsOrder(int userId, String sessionId) {
        LogWrapper.d(TAG, "fetchStationsOrder()");
        return api.fetchStationsOrder(userId, sessionId).map(response -> response.data.items);
    }


    interface RetrofitApi {

        @GET("/epg/stations?expand=logos")
        Single<StationsClient.RetrofitApi.StationsResponse> fetchAllStations();

        @GET("/users/{userId}/stations")
        Observable<StationsClient.RetrofitApi.StationsOrderResponse> fetchStationsOrder(@Path("userId") long userId, @Header("X-Rentevel-Session") String sessionId);

        /**
         * These envelopes match the JSON shape of data holding total and items; only items is
         * passed on to callers.
         */
        class StationsResponse {
            public Data data;


            public static class Data {
                public int total;
                public ArrayList<Station> items;
            }
        }

        class StationsOrderResponse {
            public Data data;

            public static class Data {
                public int total;
                public List<Long> items;
            }
        }

    }

}
