/*
 * Wraps the recording REST endpoints behind RxJava Observables. Retrofit builds the RetrofitApi
 * implementation once, in the constructor. Each method reads the current user's id and session
 * from UserContainer at call time, sends the request and maps the GenericResponse to a Boolean.
 * Request bodies are small Jackson-annotated classes.
 */
package ch.rentevel.pvr;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.GenericResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RecordingClient {

  private final UserContainer userContainer;
  private RetrofitApi api;

  public RecordingClient(Retrofit retrofit, UserContainer userContainer) {
    this.api = retrofit.create(RetrofitApi.class);
    this.userContainer = userContainer;
  }

  /**
   * Uses the same DELETE endpoint as delete(), but emits the response's isSuccess flag.
   */
  public Observable remove(Broadcast broadcast) {
    Observable<GenericResponse> request =
        api.delete(getSessionId(), getUserId(), broadcast.getId());

    return request.map(GenericResponse::isSuccess);
  }

  public Observable<Boolean> record(Broadcast broadcast) {
    Observable<GenericResponse> request =
        api.record(
            getSessionId(),
            getUserId(),
            new RetrofitApi.BroadcastRecordingRequest(broadcast.getId()));

    // Emits the server's isSuccess flag; network and HTTP failures reach subscribers as errors
    // rather than as false.
    return request.map(GenericResponse::isSuccess);
  }

  /**
   * Package-private, so only code in this package, such as RecordButton, can request a series.
   */
  Observable<Boolean> recordSerie(Broadcast broadcast) {
    Observable<GenericResponse> request =
        api.recordSerie(
            getSessionId(),
            getUserId(),
            new RetrofitApi.SeriesRecordingRequest(
                broadcast.getId(), broadcast.getSerieGroupId(), true));

    return request.map(GenericResponse::isSuccess);
  }

  /**
   * Read on every call rather than stored, so each request carries whoever is logged in when it is
   * made.
   */
  private int getUserId() {
    return userContainer.getCurrentUser().id();
  }

  private String getSessionId() {
    return userContainer.getCurrentUser().sessionId();
  }

  /**
   * Maps any response that arrives to true without reading isSuccess; only an error signal reports
   * a failure.
   */
  public Observable<Boolean> delete(Broadcast broadcast) {
    return api.delete(getSessionId(), getUserId(), broadcast.getId()).map(response -> true);
  }

  /**
   * Recording endpoints. Every call is made for a user and sends the session in the
   * X-Rentevel-Session header.
   */
  interface RetrofitApi {

    @POST("/users/{userId}/recordings")
    Observable<GenericResponse> record(@Header("X-Rentevel-Session") String session,
                                       @Path("userId") int userId,
                                       @Body BroadcastRecordingRequest request);

    @POST("/users/{userId}/recordings/series")
    Observable<GenericResponse> recordSerie(@Header("X-Rentevel-Session") String session,
                                            @Path("userId") int userId,
                                            @Body SeriesRecordingRequest request);

    /**
     * For example, user 7 and broadcast 12345 give /users/7/recordings/12345.
     */
    @DELETE("/users/{userId}/recordings/{broadcastId}")
    Observable<GenericResponse> delete(@Header("X-Rentevel-Session") String session,
                                       @Path("userId") int userId,
                                       @Path("broadcastId") long broadcastId);

    /**
     * Serialized as {"broadcast_id": n}.
     */
    class BroadcastRecordingRequest {
      @JsonProperty("broadcast_id")
      final long broadcastId;

      BroadcastRecordingRequest(long broadcastId) {
        this.broadcastId = broadcastId;
      }
    }

    /**
     * Serialized as {"broadcast_id": n, "serie_group_id": g, "record_all": true}; record_all asks
     * for every episode of the series group, not only the given broadcast.
     */
    class SeriesRecordingRequest {
      @JsonProperty("broadcast_id")
      final long broadcastId;

      @JsonProperty("serie_group_id")
      final Long serieGroupId;

      @JsonProperty("record_all")
      final boolean recordAll;

      SeriesRecordingRequest(long broadcastId, Long serieGroupId, boolean recordAll) {
        this.broadcastId = broadcastId;
        this.serieGroupId = serieGroupId;
        this.recordAll = recordAll;
      }
    }
  }
}
