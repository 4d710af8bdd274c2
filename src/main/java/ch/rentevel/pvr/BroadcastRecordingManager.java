package ch.rentevel.pvr;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.RxHydrateWithStationsMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

/**
 * Sends recording requests with the current user's id and session id and applies the threading for
 * each call.
 */
@Deprecated
public class BroadcastRecordingManager {

    private static final String TAG = "BroadcastRecordingMng";
    private final BroadcastRecordingClient broadcastRecordingClient;
    private final UserContainer userContainer;
    private final Context context;

    public BroadcastRecordingManager(Retrofit retrofit, UserContainer userContainer, Context
            context) {
        this.context = context;
        broadcastRecordingClient = new BroadcastRecordingClient(retrofit);
        this.userContainer = userContainer;
    }

    /**
     * Package-private constructor that takes a ready-made client. Note that context comes before
     * userContainer here, the reverse of the public constructor.
     */
    BroadcastRecordingManager(BroadcastRecordingClient broadcastRecordingClient, Context context,
                              UserContainer userContainer) {
        this.broadcastRecordingClient = broadcastRecordingClient;
        this.userContainer = userContainer;
        this.context = context;
    }

    /**
     * Read again on every call, so each request uses the session that is current when the
     * observable is built.
     */
    private String getSessionId() {
        return userContainer.getSessionId();
    }

    /**
     * getCurrentUser must not be null when a request is built.
     */
    private int getUserId() {
        return userContainer.getCurrentUser().getId();
    }

    /**
     * Fetches ready recordings for the user.
     *
     * @param filterGenre - genre filter
     * @param orderBy - the column to sort by, "date" if null or empty
     * @param order - sort order flag
     * @param showArchive - true if shall return archived recordings
     * @param channelInformation - channel information parameter
     * @param pageNum - the number of the page
     * @param items - the number of items to return
     *
     * @return an observable of the broadcasts list
     */
    public Observable<List<Broadcast>> fetchReadyRecordings(
            String filterGenre, String orderBy, boolean order, boolean showArchive, String
            channelInformation, int pageNum, int items) {
        // Example: null or "" becomes "date", and "title" is passed on as given.
        String orderByParam = (orderBy != null && !orderBy.isEmpty()) ? orderBy : "date";
        // Flattens the list and collects it back into one list, emitted once when the upstream
        // completes. No scheduler is set, so the caller picks the thread.
        return broadcastRecordingClient.fetchFilteredReadyRecordings(
                filterGenre, orderByParam, order, showArchive, channelInformation,
                pageNum, items, getUserId(), getSessionId())
                .flatMap(Observable::fromIterable)
                .toList()
                .toObservable();
    }

    /**
     * Fetches scheduled recordings for the user.
     *
     * @param items - the number of items to return
     *
     * @return an observable of the broadcasts
     */
    public Observable<List<Broadcast>> fetchScheduledRecordings(int items) {
        // concatMap hydrates one broadcast at a time, which keeps the server's order in the final
        // list.
        return broadcastRecordingClient.fetchScheduledRecordings(items, getUserId(), getSessionId())
                .flatMap(Observable::fromIterable)
                .concatMap(new RxHydrateWithGenresMap(context))
                .concatMap(new RxHydrateWithStationsMap(context))
                .toList()
                .toObservable();
    }


    /**
     * Fetches number of lost recordings.
     */
    public Observable<Integer> fetchNumberOfLostRecordings() {
        // Only the subscription thread is set, so the result arrives on an io thread, not the main
        // thread.
        return broadcastRecordingClient.fetchNumberOfLostRecordings(getUserId(), getSessionId())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Archives a recorded broadcast.
     *
     * @param broadcast - broadcast to be archived
     *
     * @return observable with result: True - if archived; False - if NOT archived
     */
    Observable<Boolean> archiveRecordedBroadcast(Broadcast broadcast) {
        return broadcastRecordingClient.archiveRecordedBroadcast(broadcast, getUserId(),
                getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Broadcast> fetchRecordedBroadcastDetails(long id) {
        return broadcastRecordingClient.fetchRecordedBroadcastDetails(id, getUserId(),
                getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike fetchRecordedBroadcastDetails, this adds genres and stations and does not switch to
     * the main thread.
     */
    public Observable<Broadcast> fetchOne(long id) {
        return broadcastRecordingClient.fetchRecordedBroadcastDetails(id, getUserId(),
                getSessionId())
                .concatMap(new RxHydrateWithGenresMap(context))
                .concatMap(new RxHydrateWithStationsMap(context))
                .subscribeOn(Schedulers.io());
    }
}
