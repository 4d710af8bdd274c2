/*
 * Supplies the live TV presenter with data. It fetches the current user's live broadcasts,
 * enriches each one with genre and then station data, and keeps the latest results for synchronous
 * getters. Sponsored channels are fetched for the device language and cached the same way. The
 * fetch chains subscribe on the io scheduler. The cached lists are current only after the returned
 * observables have emitted.
 */
package ch.rentevel.livetv;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.settings.DevicePreferences;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.stations.RxHydrateWithStationsMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LiveTvModel implements LiveTvMvp.Model {
    private final Context context;
    protected DevicePreferences devicePreferences;
    private final AuthenticationManager authenticationManager;
    private final BroadcastsClient broadcastsClient;
    private final SponsoredChannelClient sponsoredChannelClient;
    /**
     * Null until fetchSponsoredChannels has emitted at least once.
     */
    private List<Channel> channels;
    private List<Broadcast> broadcasts = new ArrayList<>();

    LiveTvModel(BroadcastsClient broadcastsClient, AuthenticationManager authenticationManager, SponsoredChannelClient sponsoredChannelClient, Context context, DevicePreferences devicePreferences) {
        this.broadcastsClient = broadcastsClient;
        this.authenticationManager = authenticationManager;
        this.sponsoredChannelClient = sponsoredChannelClient;
        this.context = context;
        this.devicePreferences = devicePreferences;
    }

    @Override
    public Observable<Boolean> logout() {
        return authenticationManager.forceLogout();
    }

    @Override
    public Observable<List<Broadcast>> fetchLiveBroadcasts() {
        // The list is cleared as soon as this method is called, before anyone subscribes. Until
        // the new fetch completes, getBroadcasts returns an empty or partly filled list.
        broadcasts.clear();
        return broadcastsClient.fetchLiveBroadcasts(authenticationManager.getUserContainer().getCurrentUser())
                .subscribeOn(Schedulers.io())
                .doOnNext(broadcastList -> {
                    String idList = "";
                    for (Broadcast b : broadcastList) {
                        idList += " " + b.getId();
                    }
                })
                .flatMap(Observable::fromIterable)
                .doOnNext(broadcast -> broadcasts.add(broadcast))
                .concatMap(new RxHydrateWithGenresMap(context))
                .concatMap(new RxHydrateWithStationsMap(context))
                .toList()
                .toObservable()
                .doOnNext(broadcasts -> this.broadcasts = broadcasts);
    }

    @Override
    public Observable<List<Channel>> fetchSponsoredChannels() {
        // The language code comes from the default locale, for example "de" when the device is set
        // to German.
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

    @Override
    public void setToLiveStreamType() {
        devicePreferences.setIsLiveOrLiveshift("live");
    }
}
