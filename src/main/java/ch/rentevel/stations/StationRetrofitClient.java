/*
 * Retrofit-backed StationApiClient that fetches the full station list and a user's ordered station
 * ids. Each response arrives in an envelope, and its data.items list is unwrapped before emission.
 * Both requests are subscribed on the io scheduler, so results arrive on that thread unless the
 * caller observes elsewhere.
 */
package ch.rentevel.stations;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class StationRetrofitClient implements StationApiClient {

    private static final String TAG = "StationsClient";

    private RetrofitApi api;

    public StationRetrofitClient(Retrofit retrofit) {
        this.api = retrofit.create(RetrofitApi.class);
    }

    @Override
    public Single<List<Station>> fetchAllStations() {
        LogWrapper.d(TAG, "fetchAllStations");
        return api.fetchAllStations()
                .subscribeOn(Schedulers.io())
                .map(response -> response.data.items);
    }

    @Override
    public Single<List<Long>> fetchOrderOfStations(long userId) {
        LogWrapper.d(TAG, "fetchOrderOfStations");
        return api.fetchUserStationsOrder(userId)
                .subscribeOn(Schedulers.io())
                .map(response -> response.data.items);
    }

    interface RetrofitApi {
        @GET("/epg/stations?expand=logos")
        Single<StationsResponse> fetchAllStations();

        @GET("/users/{userId}/stations")
        Single<OrderedStationsResponse> fetchUserStationsOrder(@Path("userId") long userId);

        /**
         * These envelope classes mirror the JSON shape of data holding total and items; total is
         * parsed, but neither client method reads it.
         */
        class StationsResponse {
            public Data data;


            public static class Data {
                public int total;
                public ArrayList<Station> items;
            }
        }

        class OrderedStationsResponse {
            public Data data;

            public static class Data {
                public int total;
                public List<Long> items;
            }
        }

    }

}
