/*
 * Supplies the player with playable items and ad items for a live broadcast, built from StreamData
 * that StreamClient fetches on the io scheduler. init(context) must run first, because
 * userContainer and client are only filled in by that injection. getDataStream keeps one
 * Observable per video quality in each of two maps, one for "live" and one for "liveshift". The
 * Observable last handed out is also kept in dataStreamCache, so that the FromDatastream variants
 * can reuse it. Each StreamData mapped to an item replaces the held broadcast with the EPG's
 * current broadcast. Only that broadcast survives parcelling, so the maps and the cache start
 * empty after a restore.
 */
package ch.rentevel.livetv;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.log.PlayerError;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.AdItem;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerMvp;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LiveDataSource implements DataSource {
    private final String TAG = getClass().getSimpleName();

    /**
     * Filled in by init(); getOsdConfig reads it, so init must come first.
     */
    @Inject
    protected UserContainer userContainer;
    /**
     * Filled in by init(); getDataStream calls it whenever a map has no Observable for the
     * requested key.
     */
    @Inject
    protected StreamClient client;

    /**
     * Observables for "live" mode, keyed by getHash.
     */
    private final Map<String, Observable<StreamData>> dataStreams;
    /**
     * Observables for "liveshift" mode, using the same keys as dataStreams; the separate maps keep
     * the two modes apart.
     */
    private final Map<String, Observable<StreamData>> liveshiftDataStreams;
    /**
     * The Observable most recently returned by fetchPlayableItem or fetchAdItem; it is not written
     * to the Parcel.
     */
    private Observable<StreamData> dataStreamCache;
    private Broadcast broadcast;

    /**
     * Reads back only the broadcast written by writeToParcel; the injected fields stay null until
     * init runs again.
     */
    protected LiveDataSource(Parcel in) {
        broadcast = (Broadcast) in.readValue(Broadcast.class.getClassLoader());

        dataStreams = new HashMap<>();
        liveshiftDataStreams = new HashMap<>();
    }

    public LiveDataSource(Broadcast broadcast) {
        this.broadcast = broadcast;
        this.dataStreams = new HashMap<>();
        this.liveshiftDataStreams = new HashMap<>();
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions options) {
        dataStreamCache = getDataStream(options);
        return dataStreamCache
                .map(new RxToPlayableItem(options.getLiveOrLiveShift().equalsIgnoreCase("live")));
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItemFromDatastream(SimpleStreamOptions options, Observable<StreamData> datastreamObservable) {
        // Once any fetch has run, the cached Observable is reused whatever quality the options ask
        // for; only the live flag comes from these options.
        if (dataStreamCache != null) {
            return dataStreamCache
                    .map(new RxToPlayableItem(options.getLiveOrLiveShift().equalsIgnoreCase("live")));
        }
        return fetchPlayableItem(options);
    }

    @Override
    public Observable<AdItem> fetchAdItem(SimpleStreamOptions options) {
        dataStreamCache = getDataStream(options);
        return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
    }

    @Override
    public Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions options) {
        // Reuses the last fetched Observable when one exists, otherwise it fetches through
        // fetchAdItem.
        if (dataStreamCache != null) {
            return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
        }
        return fetchAdItem(options);
    }

    @Override
    public PlayerError createPlayerError(int code, String message, Throwable t) {
        // Station and broadcast ids come from the broadcast currently held, which RxToPlayableItem
        // may already have replaced with the EPG's current one.
        return new PlayerError(code, message, t).setStationId(broadcast.getStationId()).setBroadcastId(broadcast.getId()).setStreamType("live");
    }

    /**
     * Example: for quality q in mode "live", the first call finds no key "h"+q, asks the client,
     * stores that Observable and returns it; a second call with the same options returns the
     * stored instance. Mode names are compared ignoring case. A mode that is neither "live" nor
     * "liveshift" stores nothing and returns whatever dataStreams holds for that key, possibly
     * null.
     */
    public Observable<StreamData> getDataStream(SimpleStreamOptions options) {
        LogWrapper.d(TAG, "LiveDataSource getDataStream: options: " + options.getLiveOrLiveShift());
        if (dataStreams.containsKey(getHash(options)) && options.getLiveOrLiveShift().equalsIgnoreCase("live")) {
            return dataStreams.get(getHash(options));
        } else if (liveshiftDataStreams.containsKey(getHash(options))
                && options.getLiveOrLiveShift().equalsIgnoreCase("liveshift")) {
            return liveshiftDataStreams.get(getHash(options));
        } else if (options.getLiveOrLiveShift().equalsIgnoreCase("live")) {
            dataStreams.put(getHash(options), client.fetchLiveOrLiveShiftStream(broadcast, options).subscribeOn(Schedulers.io()));
            return dataStreams.get(getHash(options));
        } else if (options.getLiveOrLiveShift().equalsIgnoreCase("liveshift")) {
            liveshiftDataStreams.put(getHash(options), client.fetchLiveOrLiveShiftStream(broadcast, options).subscribeOn(Schedulers.io()));
            return liveshiftDataStreams.get(getHash(options));
        }
        return dataStreams.get(getHash(options));
    }

    //lazy hash
    private String getHash(SimpleStreamOptions options) {
        // The key depends only on video quality, so the mode must be separated by choosing one of
        // the two maps.
        return "h" + options.getVideoQuality();
    }

    @Override
    public void init(Context context) {
        // Injects userContainer and client through the component that
        // LiveTvActivity.createComponent returns.
        getComponent(context).inject(this);
    }

    private LiveTvComponent getComponent(Context context) {
        return LiveTvActivity.createComponent(context);
    }

    @Override
    public Disposable[] subscribeTo(Player player, PlayerMvp.View view) {
        // The array is empty, so the caller has no subscriptions to dispose.
        return new Disposable[0];
    }

    @Override
    public OsdConfig getOsdConfig() {
        LiveOsdConfig liveOsdConfig = new LiveOsdConfig();
        // Paying users get play/pause and seek; everyone else gets the shop upsell instead.
        boolean payingUser = userContainer.getCurrentUser().isPayingUser();
        liveOsdConfig.playPauseEnabled = liveOsdConfig.seekEnabled = payingUser;
        liveOsdConfig.shopUpsellEnabled = !payingUser;

        return liveOsdConfig;
    }

    @Override
    public Fragment getDetailsFragment() {
        // The details view offers the record, trailer and watchlist actions for the held
        // broadcast.
        return BroadcastDetailsFragment.create(
                broadcast,
                DetailsViewConfig.create()
                        .enableRecordAction()
                        .enableTrailer()
                        .enableWatchlistAction()
        );
    }

    @Override
    public Fragment getMoreContentFragment() {
        return new LiveTvFragment();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the single readValue in the Parcel constructor.
        dest.writeValue(broadcast);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; rebuilds the object through the Parcel constructor.
     */
    public static final Parcelable.Creator<LiveDataSource> CREATOR = new Parcelable.Creator<LiveDataSource>() {
        @Override
        public LiveDataSource createFromParcel(Parcel in) {
            return new LiveDataSource(in);
        }

        @Override
        public LiveDataSource[] newArray(int size) {
            return new LiveDataSource[size];
        }
    };

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * Turns one StreamData into a playable item and, as a side effect, makes the EPG's current
     * broadcast the one this source holds.
     */
    private class RxToPlayableItem implements Function<StreamData, PlayableItem> {
        boolean isLive = true;

        public RxToPlayableItem(boolean isLive) {
            this.isLive = isLive;
        }

        @Override
        public PlayableItem apply(StreamData streamData) throws Exception {
            setBroadcast(streamData.getEpg().getCurrent());
            broadcast.getBroadcastState();
            // Because setBroadcast has just run, the copied state comes from that same EPG current
            // broadcast.
            Broadcast current = streamData.getEpg().getCurrent()
                    .toBuilder()
                    .setBroadcastState(broadcast.getBroadcastState())
                    .build();

            // The next source wraps the EPG's next broadcast and has not been injected; it needs
            // init before it can fetch.
            LiveDataSource next = new LiveDataSource(streamData.getEpg().getNext());
            BroadcastPlayableItem item;
            // Live items take offsetAfter from the stream, while liveshift items force it to 0.
            if (isLive) {
                item = new LivePlayableItem(current, Uri.parse(streamData.getStream().getUrl()), next);
                item.setOffsetAfter(streamData.getStream().getOffsetAfter());
            } else {
                item = new LiveShiftPlayableItem(current, Uri.parse(streamData.getStream().getUrl()), next);
                item.setOffsetAfter(0);
            }
            // Expiration and offsetBefore come from the stream in both modes; LivePlayableItem
            // starts playback at offsetBefore.
            item.setExpiration(streamData.getStream().getExpiration());
            item.setOffsetBefore(streamData.getStream().getOffsetBefore());
            return item;
        }
    }
}
