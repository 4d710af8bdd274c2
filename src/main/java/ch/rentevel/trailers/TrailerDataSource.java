/*
 * Player data source for a trailer: turns a Trailer and its Broadcast into the playable item, ad
 * items, error reports and UI fragments the player asks for. init must run first, since it injects
 * the Client and UserContainer that fetching and getOsdConfig rely on. The first fetch creates one
 * cached request for the trailer stream, and both the playable item and the ad items are mapped
 * from that same result, so the network is hit once per instance. Only the trailer and broadcast
 * survive parceling; the injected fields and cached request must be rebuilt with init after
 * unparceling.
 */
package ch.rentevel.trailers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.livetv.LiveTvFragment;
import ch.rentevel.log.PlayerError;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.PayingUserPreRollAdConfig;
import ch.rentevel.new_ad.video.VideoAdConfig;
import ch.rentevel.player.AdItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerMvp;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.player.osd.CommonOsdConfig;
import ch.rentevel.player.osd.OsdConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class TrailerDataSource implements DataSource {

    @Inject protected UserContainer userContainer;
    @Inject protected Client client;

    private final Trailer trailer;

    private final Broadcast broadcast;
    /**
     * Lazily created by getDataSource and shared by every fetch; null until the first one.
     */
    private Observable<TrailerData> dataSource;
    /**
     * Set by fetchAdItem so that fetchAdItemFromDatastream can map the same stream directly.
     */
    private Observable<TrailerData> dataStreamCache;

    public TrailerDataSource(Trailer trailer, Broadcast broadcast) {
        this.broadcast = broadcast;
        this.trailer = trailer;
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions options) {
        // Each subscriber gets the cached TrailerData, so a second call issues no second request.
        return getDataSource().map(data -> new TrailerPlayableItem(data, trailer, broadcast));
    }

    @Override
    public PlayerError createPlayerError(int errorCode, String errorDescription, Throwable error) {
        return new PlayerError(errorCode, errorDescription, error)
                .setBroadcastId(trailer.getId())
                .setStreamType("trailer");
    }

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public Observable<AdItem> fetchAdItem(SimpleStreamOptions options) {
        Observable<TrailerData> dataSource = getDataSource();
        dataStreamCache = dataSource;
        return dataSource.map(data -> new TrailerAdItem());
    }

    private Observable<TrailerData> getDataSource() {
        // cache() makes the first subscriber start the request and replays its result or error to
        // later subscribers; results are delivered on the main thread.
        if (dataSource == null) {
            dataSource = client.fetchStream(trailer.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .cache();
        }
        return dataSource;
    }

    @Override
    public void init(Context context) {
        // Builds a fresh component on each call. The application context must be a
        // RentevelApplication, or the cast throws.
        TrailersComponent component = DaggerTrailersComponent.builder()
                .applicationComponent(((RentevelApplication) context.getApplicationContext()).getApplicationComponent())
                .trailersModule(new TrailersModule())
                .build();
        component.inject(this);
    }

    @Override
    public Disposable[] subscribeTo(Player player, PlayerMvp.View viewState) {
        // Trailers need no subscriptions on the player, so the caller gets an empty array and has
        // nothing to dispose.
        return new Disposable[0];
    }

    @Override
    public OsdConfig getOsdConfig() {
        CommonOsdConfig osdConfig = new CommonOsdConfig();
        // Shows the shop upsell only to users who do not pay.
        osdConfig.shopUpsellEnabled = !userContainer.getCurrentUser().isPayingUser();
        return osdConfig;
    }

    @Override
    public Fragment getDetailsFragment() {
        // The details view shows the broadcast with every action turned off.
        DetailsViewConfig config = DetailsViewConfig.create().disableAllActions();
        return BroadcastDetailsFragment.create(broadcast, config);
    }

    @Override
    public Fragment getMoreContentFragment() {
        return new LiveTvFragment();
    }

    /**
     * The StreamData is ignored; the items come from the cached trailer stream.
     */
    @Override
    public Observable<PlayableItem> fetchPlayableItemFromDatastream(SimpleStreamOptions options, Observable<StreamData> streamData) {
        return fetchPlayableItem(options);
    }

    @Override
    public Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions options) {
        // Reuses the stream stored by an earlier fetchAdItem; otherwise fetches, which also stores
        // it for the next call.
        if (dataStreamCache != null) {
            return dataStreamCache.map(data -> new TrailerAdItem());
        }
        return fetchAdItem(options);
    }
    
    private class TrailerAdItem extends AdItem {

        @Override
        public VideoAdConfig getConfig(Context context, User user) {
            // Paying users get their own pre-roll configuration, everyone else the
            // trailer-specific one.
            if (user.isPayingUser()) {
                return new PayingUserPreRollAdConfig();
            } else {
                return new TrailerAdConfig();
            }
        }
    }


    protected TrailerDataSource(Parcel in) {
        // Reads in the same order writeToParcel writes: trailer, then broadcast. The injected
        // fields and cached stream stay null until init and the next fetch.
        trailer = (Trailer) in.readValue(Trailer.class.getClassLoader());
        broadcast = (Broadcast) in.readValue(Broadcast.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue needs both objects to be writable by Parcel; the matching readValue uses each
        // class's loader to rebuild them.
        dest.writeValue(trailer);
        dest.writeValue(broadcast);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TrailerDataSource> CREATOR =
            new Parcelable.Creator<TrailerDataSource>() {
                @Override
                public TrailerDataSource createFromParcel(Parcel in) {
                    return new TrailerDataSource(in);
                }

                @Override
                public TrailerDataSource[] newArray(int size) {
                    return new TrailerDataSource[size];
                }
            };
}
