/*
 * Lists community recordings and adds friends: each public method picks one Api call, forwards
 * paging and filters, and unwraps the response envelope to its item list or data. Anonymous
 * listings go to /community/records, user listings and friending go under /users/{userId}, and
 * genre lists are joined into one comma-separated query value.
 */
package ch.rentevel.cpvr;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.rest.GenericListResponse;
import ch.rentevel.rest.GenericResponse;
import ch.rentevel.utilities.logging.LogWrapper;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Wraps the community REST endpoints. Calls for a user send the session in the X-Rentevel-Session
 * header, and userId is widened to the long path parameter.
 */
public class CommunityClient {
    private static final String TAG = CommunityClient.class.getSimpleName();
    private Api api;
    public static final int USER_IS_NOT_COMMUNITY_MEMBER = 10202;
    public static final int AUTO_ACCEPT_NOT_ACTIVE = 10204;
    public static final int FRIEND_IS_NOT_COMMUNITY_MEMBER = 10207;
    public static final int FRIEND_NOT_FOUND = 10208;

    /**
     * Retrofit generates the implementation in the constructor; because every call returns Single,
     * the Retrofit instance needs an RxJava 2 call adapter, and a request is only sent when the
     * Single is subscribed.
     */
    interface Api {

        @GET("/community/records")
        Single<GenericListResponse<Broadcast>> fetchAnonymous(@Query("skip") int skip, @Query("limit") int limit);

        @GET("/community/records")
        Single<GenericListResponse<Broadcast>> fetchAnonymousByGenre(@Query("genres") String genres, @Query("skip") int skip, @Query("limit") int limit);

        @GET("/users/{userId}/community/records")
        Single<GenericListResponse<Broadcast>> fetchByUser(@Header("X-Rentevel-Session") String session, @Path("userId") long userId, @Query("skip") int skip, @Query("limit") int limit);

        /**
         * Same path as the other user listings, with an extra borrowing query parameter.
         */
        @GET("/users/{userId}/community/records")
        Single<GenericListResponse<Broadcast>> fetchByRented(@Header("X-Rentevel-Session") String session, @Path("userId") long userId, @Query("borrowing") int value, @Query("skip") int skip, @Query("limit") int limit);

        @GET("/users/{userId}/community/records")
        Single<GenericListResponse<Broadcast>> fetchByGenreAndUser(@Header("X-Rentevel-Session") String session, @Path("userId") long userId, @Query("genres") String genres, @Query("skip") int skip, @Query("limit") int limit);

        @POST("/users/{userId}/friends/add")
        Single<GenericResponse<FriendResponse>> friend(@Header("X-Rentevel-Session") String session, @Path("userId") long userId, @Body FriendRequest request);
    }

    /**
     * Serialized by the converter as {"friend_user_id": n}; the annotation lets Jackson read the
     * private field.
     */
    private static class FriendRequest {
        @JsonProperty("friend_user_id")
        private int userId;

        FriendRequest(int userId) {
            this.userId = userId;
        }
    }

    public CommunityClient(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    public Single<List<Broadcast>> fetchBroadcasts(int skip, int limit) {
        LogWrapper.d(TAG, "fetchBroadcasts()");
        return api.fetchAnonymous(skip, limit).map(GenericListResponse::getItems);
    }

    public Single<List<Broadcast>> fetchBroadcasts(int userId, String sessionId, int skip, int limit) {
        LogWrapper.d(TAG, "fetchBroadcasts()");
        return api.fetchByUser(sessionId, userId, skip, limit).map(GenericListResponse::getItems);
    }

    /**
     * genreIds must not be empty: join reads index 0 at call time, so an empty list throws before
     * any request is built.
     */
    public Single<List<Broadcast>> fetchBroadcasts(List<Long> genreIds, int skip, int limit) {
        LogWrapper.d(TAG, "fetchBroadcasts()");
        return api.fetchAnonymousByGenre(join(genreIds), skip, limit).map(GenericListResponse::getItems);
    }

    public Single<List<Broadcast>> fetchBroadcasts(List<Long> genreIds, int userId, String sessionId, int skip, int limit) {
        LogWrapper.d(TAG, "fetchBroadcasts()");
        return api.fetchByGenreAndUser(sessionId, userId, join(genreIds), skip, limit).map(GenericListResponse::getItems);
    }

    /**
     * userId is the acting user in the path and friendUserId travels in the body; the result is
     * the envelope's data field.
     */
    public Single<FriendResponse> friend(int userId, String sessionId, int friendUserId) {
        return api.friend(sessionId, userId, new FriendRequest(friendUserId)).map(GenericResponse::getData);
    }

    /**
     * Example: [3, 7, 12] gives "3,7,12" and [5] gives "5"; a null element would appear as "null".
     */
    private String join(List<Long> genreIds) {
        StringBuilder sb = new StringBuilder(String.valueOf(genreIds.get(0)));
        for (int i = 1; i < genreIds.size(); i++) {
            sb.append(",").append(genreIds.get(i));
        }
        return sb.toString();
    }

    /**
     * Single-genre shortcut to the same endpoint as the list form, sending the id as its string.
     */
    public Single<List<Broadcast>> fetchBroadcastsByGenre(int userId, String sessionId, long genreId, int skip, int limit) {
        LogWrapper.d(TAG, "fetchBroadcasts(genre=" + genreId + ")");
        return api.fetchByGenreAndUser(sessionId, userId, String.valueOf(genreId), skip, limit).map(GenericListResponse::getItems);
    }

    public Single<List<Broadcast>> fetchRentedBroadcasts(int userId, String sessionId, int skip, int limit) {
        LogWrapper.d(TAG, "fetchBroadcasts()");
        // Passes 1 as the borrowing value; every other argument matches fetchBroadcasts for a
        // user.
        return api.fetchByRented(sessionId, userId, 1, skip, limit).map(GenericListResponse::getItems);
    }
}
