/*
 * Calls the heartbeats REST endpoint for a user and turns the response into a list of broadcasts.
 * The Retrofit interface is created once in the constructor. fetchHeartBeat unwraps the response
 * items and copies each heartbeat's position onto its broadcast.
 */
package ch.rentevel.home.heartbeat;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;
import ch.rentevel.rest.GenericListResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

class HeartbeatClient {
    private static final String TAG = "HeartbeatClient";

    interface HeartBeatRetrofitApi {
        @GET("/users/{userId}/heartbeats")
        Single<GenericListResponse<Heartbeat>> fetchHeartBeat(@Path("userId") int userId,
                                                              @Header("X-Rentevel-Session") String sessionToken);
    }

    private HeartBeatRetrofitApi api;

    HeartbeatClient(Retrofit retrofit) {
        this.api = retrofit.create(HeartBeatRetrofitApi.class);
    }

    Single<List<Broadcast>> fetchHeartBeat(User user) {
        // The user id goes into the path and the session id into the X-Rentevel-Session header.
        // The item list is flattened so that each heartbeat becomes a copy of its broadcast
        // carrying the heartbeat position, then it is collected back into one list in the same
        // order. An empty response yields an empty list.
        return api.fetchHeartBeat(user.id(), user.sessionId())
                .map(GenericListResponse::getItems)
                .toObservable()
                .flatMapIterable(list -> list)
                .map(heartbeat -> heartbeat.broadcast().toBuilder()
                        .setHeartBeatPosition(heartbeat.position())
                        .build()
                )
                .toList();
    }

}
