/*
 * Sends tracking events to the /tracking endpoint through a Retrofit-built API and reduces each
 * reply to its success flag.
 */
package ch.rentevel.common.tracking;

import ch.rentevel.rest.GenericResponse;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class Client {

    private static final String TAG = "TrackingClient";

    protected Api api;

    /**
     * Package-private, so only code in this package, such as InternalTrackingModule, can build it.
     */
    Client(Retrofit retrofit) {
        this.api = retrofit.create(Api.class);
    }

    public Single<Boolean> track(String action, String place, String type) {
        LogWrapper.d(TAG, "Track (" + action + ", " + place + ", " + type + ")");
        // The POST goes out only when the returned Single is subscribed, and it emits
        // GenericResponse.isSuccess() of the reply.
        return api.post(new Request(action, place, type)).map(GenericResponse::isSuccess);
    }

    interface Api {
        @POST("/tracking")
        Single<GenericResponse> post(@Body Request request);
    }
}
