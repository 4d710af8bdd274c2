/*
 * Retrofit client that asks the server for the recording slot status of one broadcast, for a given
 * user and community user. It unwraps the response envelope to its Status payload.
 */
package ch.rentevel.cpvr.rent;

import ch.rentevel.rest.GenericResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class Client {

    private Api api;

    Client(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    Single<Status> fetchSlotStatus(String token, long userId, long broadCastId, long communityUserId) {
        // Maps the GenericResponse envelope to its data, so callers get the Status itself; network
        // or HTTP failures surface as the Single's error.
        return api.fetchSlotStatus(token, userId, broadCastId, communityUserId).map(GenericResponse::getData);
    }

    interface Api {

        @GET("/users/{userId}/community/records/{broadcastId}/status")
        Single<GenericResponse<Status>> fetchSlotStatus(@Header("X-Rentevel-Session") String token,
                                                        @Path("userId") long userId,
                                                        @Path("broadcastId") long broadcastId,
                                                        @Query("community_user") long communityUserId);
    }
}
