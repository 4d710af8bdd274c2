/*
 * Supplies the player with one community-recorded broadcast: per-quality stream data mapped into
 * playable and ad items, the OSD config, the details and more-content fragments, and a periodic
 * slot check that can send the view to a no-slot screen. init must run before fetching, the OSD
 * config or subscribeTo, since those rely on the injected client, user container, slot repository
 * and context. Stream observables are kept in a map keyed by video quality, each replaying a
 * single network fetch made on the io scheduler; dataStreamCache separately remembers the last one
 * obtained for ad lookups. Parceling writes only the broadcast, so an unparceled instance starts
 * with empty caches and needs init again.
 */
package ch.rentevel.cpvr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.cpvr.noslot.NoSlotDialogActivity;
import ch.rentevel.cpvr.rent.SlotRepository;
import ch.rentevel.cpvr.rent.Status;
import ch.rentevel.livetv.LiveTvFragment;
import ch.rentevel.log.PlayerError;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.AdItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerMvp;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.pvr.RecordingOsdConfig;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CommunityBroadcastDataSource implements DataSource {
    /**
     * Tagged onto player errors and, through the package-visible constant, onto every
     * CommunityBroadcastPlayableItem.
     */
    static final String STREAM_TYPE = "recording";
    private static final String TAG = CommunityBroadcastDataSource.class.getSimpleName();
    /**
     * Period of the slot check in subscribeTo; interval waits one full period first, so the first
     * check comes 300 s after subscribing.
     */
    private static final int PROD_SLOT_CALL_INTERVAL = 300; //in seconds
    private static final int DEV_SLOT_CALL_INTERVAL = 5;
    /**
     * Rebuilds through the private Parcel constructor, which reads back only the broadcast.
     */
    public static final Parcelable.Creator<CommunityBroadcastDataSource> CREATOR = new Parcelable.Creator<CommunityBroadcastDataSource>() {
        @Override
        public CommunityBroadcastDataSource createFromParcel(Parcel in) {
            return new CommunityBroadcastDataSource(in);
        }

        @Override
        public CommunityBroadcastDataSource[] newArray(int size) {
            return new CommunityBroadcastDataSource[size];
        }
    };
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected StreamClient client;
    @Inject
    protected SlotRepository slotRepository;
    @Inject
    protected Context context;
    /**
     * Last stream observable obtained by fetchPlayableItem or fetchAdItem;
     * fetchAdItemFromDatastream reuses it whatever quality it was fetched for.
     */
    private Broadcast broadcast;
    private Observable<StreamData> dataStreamCache;
    /**
     * Keyed by getHash; each value is a cached observable, so all subscribers to one entry share a
     * single request and its result or error.
     */
    private final Map<String, Observable<StreamData>> dataStreamsCache;

    /**
     * The broadcast must not be null, as its title is read for the log right away.
     */
    public CommunityBroadcastDataSource(Broadcast broadcast) {
        LogWrapper.d(TAG, "CommunityBroadcastDataSource():" + broadcast.getTitle());
        this.broadcast = broadcast;
        this.dataStreamsCache = new HashMap<>();
    }

    /**
     * The application context must be a RentevelApplication, or the cast throws. The injected
     * fields stay null until this runs.
     */
    @Override
    public void init(Context context) {
        Component component = DaggerComponent.builder()
                .applicationComponent(((RentevelApplication) context.getApplicationContext()).getApplicationComponent())
                .build();
        component.inject(this);
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions options) {
        LogWrapper.d(TAG, "fetchPlayableItem(title):" + broadcast.getTitle());
        LogWrapper.d(TAG, "fetchPlayableItem(id):" + broadcast.getId());
        LogWrapper.d(TAG, "fetchPlayableItem(genre_id):" + broadcast.getGenreId());
        // The observable is taken before the key is removed, so this call still gets the cached
        // instance, and the field keeps it for later ad lookups.
        dataStreamCache = getStreamObservable(broadcast, options);
        // A later fetch for this quality requests a new stream instead of replaying this one.
        dataStreamsCache.remove(getHash(options));
        return dataStreamCache.map(new RxToPlayableItemMap());
    }

    @Override
    public PlayerError createPlayerError(int code, String message, Throwable throwable) {
        return new PlayerError(code, message, throwable)
            .setStationId(broadcast.getStationId())
            .setBroadcastId(broadcast.getId())
            .setStreamType(STREAM_TYPE);
    }

    @Override
    public Observable<AdItem> fetchAdItem(SimpleStreamOptions options) {
        LogWrapper.d(TAG, "fetchAdItem(title):" + broadcast.getTitle());
        LogWrapper.d(TAG, "fetchAdItem(id):" + broadcast.getId());
        LogWrapper.d(TAG, "fetchAdItem(genre_id):" + broadcast.getGenreId());
        // Unlike fetchPlayableItem this leaves the key in the map, so a following
        // fetchPlayableItem for the same quality reuses the same observable and both items come
        // from one network fetch.
        dataStreamCache = getStreamObservable(broadcast, options);
        return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
    }

    /**
     * The broadcast parameter shadows the field; every caller passes the field. cache() makes the
     * request run once, on first subscription, and replay to later subscribers, while subscribeOn
     * moves that request off the caller's thread.
     */
    private Observable<StreamData> getStreamObservable(Broadcast broadcast, SimpleStreamOptions options) {
        String hash = getHash(options);
        if (this.dataStreamsCache.containsKey(hash)) {
            return dataStreamsCache.get(hash);
        }
        this.dataStreamsCache.put(getHash(options), client.fetchStream(broadcast, options).subscribeOn(Schedulers.io()).cache());
        return dataStreamsCache.get(hash);
    }

    /**
     * Only the video quality forms the key, so two options that differ only in other settings
     * share one cache entry.
     */
    private String getHash(SimpleStreamOptions options) {
        return "h" + options.getVideoQuality();
    }

    @Override
    public OsdConfig getOsdConfig() {
        RecordingOsdConfig osdConfig;
        // A self-provided recording gets the plain recording config; any other gets CpvrOsdConfig,
        // which also exposes the provider's nickname, colour and image.
        if (broadcast.getProvider().isSelf()) {
            osdConfig = new RecordingOsdConfig();
        } else {
            osdConfig = new CpvrOsdConfig(broadcast.getProvider());
        }
        // Reads the injected user container, so this throws before init has run.
        osdConfig.shopUpsellEnabled = !userContainer.getCurrentUser().isPayingUser();
        return osdConfig;
    }

    @Override
    public Fragment getDetailsFragment() {
        LogWrapper.d(TAG, "getDetailsFragment()");
        LogWrapper.d(TAG, "provider:" + broadcast.getProvider());
        return BroadcastDetailsFragment.create(broadcast, DetailsViewConfig.create());
    }

    @Override
    public Fragment getMoreContentFragment() {
        return new LiveTvFragment();
    }

    @Override
    public Disposable[] subscribeTo(Player player, PlayerMvp.View view) {
        // Self-provided broadcasts skip the slot check; the empty array leaves the caller nothing
        // to dispose.
        if (broadcast.getProvider().isSelf()) {
            return new Disposable[0];
        }
        LogWrapper.d(TAG, "whenSubscribing: " + broadcast.getTitle());
        // Each tick asks the slot repository about the current user and this broadcast; flatMap
        // lets a slow request overlap the next one, and results move to the main thread because
        // view.exitTo drives the UI.
        return new Disposable[] {Observable
            .interval(PROD_SLOT_CALL_INTERVAL, TimeUnit.SECONDS)
            .flatMap(i -> slotRepository.fetchSlot(userContainer.getCurrentUser(), broadcast).toObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Status>() {

                // Keeps the exit to one call per subscription; the interval keeps polling and
                // logging until the caller disposes it.
                boolean triggered = false;

                @Override
                public void accept(Status o) throws Exception {
                    LogWrapper.d(TAG, "status: " + o);
                    if (triggered) { return; }
                    // Only the status string "noslot" acts; any other status is logged and
                    // ignored.
                    if ("noslot".equals(o.getStatus())) {
                        triggered = true;
                        view.exitTo(createNoSlotIntent());
                    }
                }
            }, new Consumer<Throwable>() {

                boolean triggered = false;

                @Override
                public void accept(Throwable o) throws Exception {
                    // An error from the slot fetch ends the Rx chain, so polling stops, and the
                    // view is sent to the no-slot screen as well.
                    triggered = true;
                    view.exitTo(createNoSlotIntent());
                }
            })
        };
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItemFromDatastream(SimpleStreamOptions options, Observable<StreamData> dataStream) {
        // A supplied stream is mapped as given and bypasses the cache; with null the per-quality
        // entry is used and, unlike fetchPlayableItem, left in the map.
        if (dataStream != null) {
            return dataStream.map(new RxToPlayableItemMap());
        }
        return getStreamObservable(broadcast, options).map(new RxToPlayableItemMap());
    }

    @Override
    public Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions options) {
        // Falls back to fetchAdItem only when neither fetch method has run yet.
        if (dataStreamCache != null) {
            return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
        }
        return fetchAdItem(options);
    }

    /**
     * Uses the injected context, so it needs init to have run.
     */
    private Intent createNoSlotIntent() {
        return NoSlotDialogActivity.createIntent(broadcast.getTitle(), broadcast.getGenreId(), broadcast.getProvider(), context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        LogWrapper.d(TAG, "toParcel:" + broadcast.getTitle());
        // Only the broadcast goes into the parcel; both caches and the injected fields are not
        // carried over.
        dest.writeParcelable(broadcast, flags);
    }

    /**
     * Mirrors writeToParcel: the broadcast is read back, the map starts empty and the injected
     * fields stay null until init.
     */
    private CommunityBroadcastDataSource(Parcel in) {
        broadcast = in.readParcelable(Broadcast.class.getClassLoader());
        this.dataStreamsCache = new HashMap<>();
    }

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    /**
     * Turns stream data into the playable item: the current EPG entry is the base, and station,
     * state, genre and community are copied over from the broadcast this source holds.
     */
    private class RxToPlayableItemMap implements Function<StreamData, PlayableItem> {
        @Override
        public PlayableItem apply(StreamData streamData) throws Exception {
            Broadcast withGenreAndStationAndState = streamData.getEpg().getCurrent()
                .toBuilder()
                .setStation(broadcast.getStation())
                .setBroadcastState(broadcast.getBroadcastState())
                .setGenre(broadcast.getGenre())
                .setCommunity(broadcast.getCommunity())
                .build();
            // The stream URL is parsed into a Uri; expiration and both offsets come from the same
            // stream object.
            CommunityBroadcastPlayableItem item = new CommunityBroadcastPlayableItem(withGenreAndStationAndState, Uri.parse(streamData.getStream().getUrl()));
            item.setExpiration(streamData.getStream().getExpiration());
            item.setOffsetBefore(streamData.getStream().getOffsetBefore());
            item.setOffsetAfter(streamData.getStream().getOffsetAfter());
            // The heartbeat is set only when the broadcast has one, converted with intValue.
            if (broadcast.getHeartBeatPosition() != null) {
                item.setHearthBeat(broadcast.getHeartBeatPosition().intValue());
            }
            return item;
        }
    }
}
