/*
 * Talks to the watchlist web API through a Retrofit proxy built once in the constructor. Adding
 * and removing each return one Boolean that says whether the server confirmed the change. The two
 * list queries load every watchlisted broadcast, fill in station and genre data, and split the
 * result by the live and playable flags. Session id and user id are read from the current user
 * when each method is called, not when the Observable is subscribed.
 */
package ch.rentevel.watchlist;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.RxHydrateWithStationsMap;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

public class WatchlistClient {
    private WatchlistApi api;
    private UserContainer userContainer;
    private Context context;

    WatchlistClient(Retrofit retrofit, UserContainer userContainer, Context context) {
        this.userContainer = userContainer;
        this.context = context;
        this.api = retrofit.create(WatchlistApi.class);
    }

    private String getSessionId() {
        return this.userContainer.getCurrentUser().sessionId();
    }

    private long getUserId() {
        return this.userContainer.getCurrentUser().id();
    }

    public Observable<Boolean> watchlist(Broadcast broadcast) {
        WatchlistApi.WatchlistBroadcastRequest request = new WatchlistApi.WatchlistBroadcastRequest(broadcast.getId());

        return this.api
                .addToWatchList(getSessionId(), getUserId(), request)
                .subscribeOn(Schedulers.io())
                .map(new RxToBoolean(broadcast));
    }

    Observable<Boolean> unWatchlist(Broadcast broadcast) {
        // A removal counts as done only when the server reports success and sends back no data.
        return this.api
                .deleteFromWatchlist(getSessionId(), getUserId(), broadcast.getId())
                .subscribeOn(Schedulers.io())
                .map(watchlistResponse -> watchlistResponse.success && watchlistResponse.data == null);
    }

    /**
     * Keeps broadcasts that are live or not playable. getPastWatchlist keeps the exact complement,
     * so each broadcast lands in exactly one list: one that is not live but playable goes to the
     * past list, and any live one comes here.
     */
    Observable<List<Broadcast>> getFutureWatchlist() {
        return getAllWatchlistBroadcasts()
                .flatMap(new MapListToSingleBroadcast())
                .filter(
                        broadcast -> broadcast.isLive() || !broadcast.isPlayable()
                )
                .toList()
                .toObservable();
    }

    /**
     * Emits one list. The items are flattened, filled in with station data and then genre data one
     * at a time in their original order, and collected again; an empty watchlist yields an empty
     * list.
     */
    private Observable<List<Broadcast>> getAllWatchlistBroadcasts() {
        return this.api
                .getWatchlistBroadcasts(getSessionId(), getUserId())
                .map(response -> response.data.items)
                .flatMap(new MapListToSingleBroadcast())
                .concatMap(new RxHydrateWithStationsMap(this.context))
                .concatMap(new RxHydrateWithGenresMap(this.context))
                .toList()
                .toObservable();
    }

    Observable<List<Broadcast>> getPastWatchlist() {
        return getAllWatchlistBroadcasts()
                .flatMap(new MapListToSingleBroadcast())
                .filter(
                        broadcast -> !broadcast.isLive() && broadcast.isPlayable()
                )
                .toList()
                .toObservable();
    }

    private static class MapListToSingleBroadcast implements Function<List<Broadcast>, Observable<Broadcast>> {

        @Override
        public Observable<Broadcast> apply(List<Broadcast> broadcast) {
            return Observable.fromIterable(broadcast);
        }
    }

    private static class RxToBoolean implements Function<WatchlistApi.WatchlistResponse, Boolean> {
        private final Broadcast broadcast;

        RxToBoolean(Broadcast broadcast) {
            this.broadcast = broadcast;
        }

        @Override
        public Boolean apply(WatchlistApi.WatchlistResponse watchlistBroadcastResponse) {
            // Example: a request for broadcast 5 is true only if the response succeeds and its
            // data echoes broadcast_id 5. Missing data or a different id gives false.
            return watchlistBroadcastResponse.success && watchlistBroadcastResponse.data != null &&
                    watchlistBroadcastResponse.data.broadcast_id == broadcast.getId();
        }
    }
}
