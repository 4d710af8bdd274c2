/*
 * Loads single broadcast details as Observables through the Retrofit interface. Each call
 * subscribes on the IO scheduler and unwraps the GenericResponse envelope to the Broadcast inside.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

@Deprecated
public class BroadcastsClient {

    private final BroadcastsRetrofitApi api;

    public BroadcastsClient(Retrofit retrofit) {
        api = retrofit.create(BroadcastsRetrofitApi.class);
    }

    /**
     * Sends the same request as fetchAnonymousBroadcastDetails and does not use any user data.
     */
    public Observable<Broadcast> fetchBroadcast(long id) {
        return api.fetchBroadcastDetails(id).subscribeOn(Schedulers.io()).map(GenericResponse::getData);
    }

    public Observable<Broadcast> fetchAnonymousBroadcastDetails(long id) {
        return api.fetchBroadcastDetails(id).subscribeOn(Schedulers.io()).map(GenericResponse::getData);
    }

    /**
     * The broadcast id comes first here, but the API method takes the user id first; the arguments
     * are swapped on purpose to match it.
     */
    public Observable<Broadcast> fetchUserBroadcastDetails(long id, long userId, String auth) {
        return api.getUserBroadcastDetails(userId, id, auth).subscribeOn(Schedulers.io()).map(GenericResponse::getData);
    }
}
