package ch.rentevel.home.heartbeat;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

interface HeartBeatRetrofitApi {
    /**
     * The session token is sent in the X-Rentevel-Session header. The user id goes into the path.
     */
    @GET("/users/{userId}/heartbeats")
    Observable<HeartBeatResponse> fetchHeadBeat(@Path("userId") int userId, @Header("X-Rentevel-Session") String authorization);

}
