package ch.rentevel.pvr;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.rest.GenericListResponse;
import ch.rentevel.rest.GenericResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Recording list endpoints. Every call is made for a user and sends the session in the
 * X-Rentevel-Session header.
 */
interface BroadcastRecordingRetrofitApi {

    /**
     * One page of ready recordings. BroadcastRecordingClient passes the ready-list filter in the
     * order PvrReadyModel hands it on: search text, sort key, descending flag, soon-deleted flag,
     * genre id ("0" = every genre), skip and limit.
     */
    @GET("/users/{userId}/recordings/ready?expand=flags,primary_image")
    Observable<GenericListResponse<Broadcast>> fetchFilteredReadyRecordings(@Header("X-Rentevel-Session") String apiKey,
                                                                            @Path("userId") long user,
                                                                            @Query("query") String query,
                                                                            @Query("sort") String sort,
                                                                            @Query("desc") boolean desc,
                                                                            @Query("soon_deleted") boolean soonDeleted,
                                                                            @Query("genre") String genre,
                                                                            @Query("skip") int skip,
                                                                            @Query("limit") int limit);

    /**
     * Recordings still to come, from the given offset on (ScheduledRecordingsModel passes its
     * paging offset).
     */
    @GET("/users/{userId}/recordings/scheduled?expand=flags,primary_image")
    Observable<GenericListResponse<Broadcast>> fetchScheduledRecordings(@Header("X-Rentevel-Session") String apiKey,
                                                                        @Path("userId") long user,
                                                                        @Query("skip") int skip);

    /**
     * Success is read from the HTTP status, so the body is not converted.
     */
    @PUT("/users/{userId}/recordings/{broadcastId}/archive")
    Observable<Response<Void>> archiveRecordedBroadcast(@Header("X-Rentevel-Session") String apiKey,
                                                        @Path("userId") long user,
                                                        @Path("broadcastId") long id,
                                                        @Body AlternativeAudioBody body);

    /**
     * Recordings the server had to drop because the user's storage was full.
     */
    @GET("/users/{userId}/recordings/lost")
    Observable<GenericListResponse<Broadcast>> fetchNumberOfLostRecordings(@Header("X-Rentevel-Session") String apiKey,
                                                                           @Path("userId") long user);

    @GET("/users/{userId}/recordings/{broadcastId}?expand=flags,images,trailers,primary_image")
    Observable<GenericResponse<Broadcast>> fetchRecordedBroadcastDetails(@Header("X-Rentevel-Session") String session,
                                                                         @Path("userId") long user,
                                                                         @Path("broadcastId") long id);

    /**
     * Serialized as {"alternative": true|false}: whether the archived copy keeps the second audio
     * track.
     */
    class AlternativeAudioBody {
        @JsonProperty("alternative")
        final boolean alternative;

        AlternativeAudioBody(boolean alternative) {
            this.alternative = alternative;
        }
    }
}
