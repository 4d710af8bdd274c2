/*
 * Retrofit call for GET /users/{id}, passing the session hash as the X-Rentevel-Session header.
 */
package ch.rentevel.user;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface UserDataApi {
	@GET("/users/{id}")
	Observable<UserDataResponse> getUserData(@Header("X-Rentevel-Session") String hash, @Path("id") long id);
}
