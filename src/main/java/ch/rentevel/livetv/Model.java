/*
 * Fetches live broadcasts and sponsored channels and caches the latest result of each in a field
 * that the getters return. Callers should read getBroadcasts or getSponsoredChannels only after
 * the matching observable has emitted. Broadcasts are flattened, filled in with genre and station
 * data, then collected back into one list. Logout is handed to the authentication manager.
 */
package ch.rentevel.livetv;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.stations.RxHydrateWithStationsMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Model implements Mvp.Model {
    private final Context context;
    private final AuthenticationManager authenticationManager;
    private final BroadcastsClient broadcastsClient;
    private final SponsoredChannelClient sponsoredChannelClient;
    private List<Broadcast> broadcasts = new ArrayList<>();
    /**
     * Stays null until the first fetchSponsoredChannels emission, so getSponsoredChannels can
     * return null before then.
     */
    private List<Channel> channels;


    Model(BroadcastsClient broadcastsClient, AuthenticationManager authenticationManager, SponsoredChannelClient sponsoredChannelClient, Context context) {
        this.broadcastsClient = broadcastsClient;
        this.authenticationManager = authenticationManager;
        this.sponsoredChannelClient = sponsoredChannelClient;
        this.context = context;
    }

    @Override
    public Observable<Boolean> logout() {
        return authenticationManager.forceLogout();
    }

    @Override
    public Observable<List<Broadcast>> fetchLiveBroadcasts() {
        // The clear runs when the method is called, not on subscribe. Each raw broadcast is then
        // added to this list as it arrives. The field is finally replaced by the collected,
        // hydrated list, where an empty response gives an empty list.
        broadcasts.clear();
        return broadcastsClient.fetchLiveBroadcasts(authenticationManager.getUserContainer().getCurrentUser())
            .subscribeOn(Schedulers.io())
            .flatMap(Observable::fromIterable)
            .doOnNext(broadcast -> broadcasts.add(broadcast))
            .map(new RxHydrateWithGenresMap(context))
            .map(new RxHydrateWithStationsMap(context))
            .toList()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .doOnNext(broadcasts -> this.broadcasts = broadcasts);
    }

    @Override
    public Observable<List<Channel>> fetchSponsoredChannels() {
        // Channels are requested in the device language, for example "de" for a German locale.
        String language = Locale.getDefault().getLanguage();
        return sponsoredChannelClient.fetchAll(language)
            .doOnNext(channels -> this.channels = channels)
            .subscribeOn(Schedulers.io());
    }

    @Override
    public List<Channel> getSponsoredChannels() {
        return channels;
    }

    @Override
    public List<Broadcast> getBroadcasts() {
        return broadcasts;
    }
}
