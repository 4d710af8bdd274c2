package ch.rentevel.product.finish;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ReplayStartDateApi {

    /**
     * The request has no body: the user goes in the path and the session key in the
     * X-Rentevel-Session header.
     */
    @POST("/users/{userId}/replaydate")
    Observable<ReplayStartDateResponse> postReplayStartDate(@Header("X-Rentevel-Session") String sessionKey, @Path("userId") int userId);

}
