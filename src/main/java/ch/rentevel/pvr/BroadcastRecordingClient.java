/*
 * Thin wrapper over a Retrofit interface for recording endpoints that reshapes each response into
 * the value callers need. Each method reorders its arguments into the interface's order, with key
 * and user first, and maps the response body: list responses become their item list, detail
 * responses their data object, and the archive call a boolean.
 */
package ch.rentevel.pvr;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.rest.GenericListResponse;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

class BroadcastRecordingClient {

    private BroadcastRecordingRetrofitApi api;

    BroadcastRecordingClient(Retrofit retrofit) {
        // Retrofit generates the interface implementation once here; every method below reuses it.
        api = retrofit.create(BroadcastRecordingRetrofitApi.class);
    }

    /**
     * Fetches recordings.
     */
    Observable<List<Broadcast>> fetchFilteredReadyRecordings(String filterGenre, String orderBy,
                                                             boolean order, boolean showArchive,
                                                             String channelInformation, int pageNum, int items,
                                                             long user, String apiKey) {
        return api.fetchFilteredReadyRecordings(apiKey, user, filterGenre, orderBy, order,
                showArchive, channelInformation, pageNum, items)
                .map(GenericListResponse::getItems);
    }

    /**
     * Fetches recordings.
     */
    Observable<List<Broadcast>> fetchScheduledRecordings(int items, long user,
                                                                 String apiKey) {
        return api.fetchScheduledRecordings(apiKey, user, items)
                .map(GenericListResponse::getItems);
    }

    /**
     * Archives recorded broadcast.
     */
    Observable<Boolean> archiveRecordedBroadcast(Broadcast broadcast, long user, String apiKey) {
        // Sends the broadcast's dual-audio flag in the request body; only HTTP code 200 maps to
        // true, so 201 or 204 yields false, and a null response yields false too.
        return api.archiveRecordedBroadcast(apiKey, user, broadcast.getId(), new BroadcastRecordingRetrofitApi.AlternativeAudioBody
                (broadcast.isDualAudio()))
                .map(response -> response != null && response.code() == 200);
    }

    /**
     * Fetches number of lost recordings.
     */
    Observable<Integer> fetchNumberOfLostRecordings(long user, String apiKey) {
        // The count is the size of the returned item list, so the whole list is downloaded just to
        // count it; an empty list gives 0.
        return api.fetchNumberOfLostRecordings(apiKey, user)
                .map(GenericListResponse::getItems)
                .map(List::size);
    }

    Observable<Broadcast> fetchRecordedBroadcastDetails(long id, long user, String sessionId) {
        // The key slot receives the session id, which is what BroadcastRecordingManager passes for
        // every call here.
        return api.fetchRecordedBroadcastDetails(sessionId, user, id)
                .map(GenericResponse::getData);
    }
}
