package ch.rentevel.pvr;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * Every request reads the current user's session id and user id when the method is called, not
 * when the client is built.
 */
public class RecordingClient {

  private final UserContainer userContainer;
  private RetrofitApi api;

  public RecordingClient(Retrofit retrofit, UserContainer userContainer) {
    this.api = retrofit.create(RetrofitApi.class);
    this.userContainer = userContainer;
  }

  /**
   * Emits the response's success flag, while delete emits true for any response that arrives.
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

    return request.map(GenericResponse::isSuccess);
  }

  Observable<Boolean> recordSerie(Broadcast broadcast) {
    Observable<GenericResponse> request =
        api.recordSerie(
            getSessionId(),
            getUserId(),
            new RetrofitApi.SeriesRecordingRequest(
                broadcast.getId(), broadcast.getSerieGroupId(), true));

    return request.map(GenericResponse::isSuccess);
  }

  private int getUserId() {
    return userContainer.getCurrentUser().id();
  }

  private String getSessionId() {
    return userContainer.getCurrentUser().sessionId();
  }

  /**
   * Failures reach subscribers only through onError, never as false.
   */
  public Observable<Boolean> delete(Broadcast broadcast) {
    return api.delete(getSessionId(), getUserId(), broadcast.getId()).map(response -> true);
  }
}
