package ch.rentevel.product.finish;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface UserFeatureApi {

    /**
     * The user goes in the path and the session key in the X-Rentevel-Session header.
     */
    @GET("/users/{userId}/features")
    Observable<UserFeatureResponse> getUserFeatures(@Header("X-Rentevel-Session") String sessionKey, @Path("userId") int userId);

}
