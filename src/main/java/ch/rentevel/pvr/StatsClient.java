/*
 * Retrofit client that fetches a user's recording statistics. It builds the Api proxy once in the
 * constructor and unwraps the response envelope before returning.
 */
package ch.rentevel.pvr;

import ch.rentevel.rest.GenericResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class StatsClient {

	/**
	 * Every request carries the session in the X-Rentevel-Session header.
	 */
	interface Api {
		@GET("/users/{userId}/recordstatistics")
		Single<GenericResponse<UserRecordingsStats>> fetchUsersRecordingsStats(@Header("X-Rentevel-Session") String session, @Path("userId") long userId);
	}

	private Api api;

	StatsClient(Retrofit retrofit) {
		api = retrofit.create(Api.class);
	}

	public Single<UserRecordingsStats> fetchRecordingsStats(long userId, String sessionId) {
		// Argument order differs between this method and the Api call; the map strips the
		// GenericResponse envelope and emits only its data.
		return api.fetchUsersRecordingsStats(sessionId, userId).map(GenericResponse::getData);
	}
}
