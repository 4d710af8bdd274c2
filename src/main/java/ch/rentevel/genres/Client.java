/*
 * Calls the private Retrofit interface, runs the request on the IO scheduler and unwraps the list
 * envelope into plain genres.
 */
package ch.rentevel.genres;

import ch.rentevel.rest.GenericListResponse;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * Loads the genre tree (root genres with their sub_genres) from the EPG catalogue.
 */
public class Client {

    private static final String TAG = "genres.Client";

    private final Api api;

    public Client(Retrofit retrofit) {
        this.api = retrofit.create(Api.class);
    }

    public Single<List<Genre>> fetchGenres() {
        LogWrapper.d(TAG, "fetchGenres()");
        // Nothing is sent until subscription; subscribeOn puts the HTTP call on the IO scheduler.
        return api.fetchGenres()
                .subscribeOn(Schedulers.io())
                .map(GenericListResponse::getItems);
    }

    private interface Api {

        /**
         * The leading slash makes Retrofit resolve this against the host root, dropping any base
         * URL path.
         */
        @GET("/epg/genres")
        Single<GenericListResponse<Genre>> fetchGenres();
    }
}
