/*
 * Supplies the player with replay streams for one Broadcast. It asks StreamClient for StreamData
 * and maps that to a ReplayPlayableItem or to ad items, and it builds error, OSD and fragment
 * objects around the broadcast. init must run before any fetch or getOsdConfig, because it injects
 * streamClient and userContainer through ReplayComponent. The observable from the last fetch is
 * kept so the FromDatastream methods can reuse that request instead of fetching again. Only the
 * broadcast survives parceling.
 */
package ch.rentevel.replay;

import android.content.Context;
import android.net.Uri;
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
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.AdItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerMvp;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.player.osd.CommonOsdConfig;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.pvr.StreamClient;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ReplayDataSource implements DataSource {
    private static final String STREAM_TYPE = "replay";
    private static final String TAG = ReplayDataSource.class.getSimpleName();
    private Broadcast broadcast;
    /**
     * Holds the last observable from getDataStream. It is null until a fetch method runs, and the
     * FromDatastream methods use that null to decide whether to fetch.
     */
    private Observable<StreamData> dataStreamCache;
    @Inject protected StreamClient streamClient;
    @Inject protected UserContainer userContainer;
    /**
     * Keyed by getHash of the stream options, so there is one entry per video quality; a later
     * fetch with the same quality overwrites the entry.
     */
    private Map<String, Observable<StreamData>> dataStreamsCache;

    public ReplayDataSource(Broadcast broadcast) {
        this.broadcast = broadcast;
        dataStreamsCache = new HashMap<>();
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions streamOptions) {
        // Stored so that fetchAdItemFromDatastream can read ads from this same stream response.
        dataStreamCache = getDataStream(streamOptions);
        return dataStreamCache.map(new RxToPlayableItem());
    }

    @Override
    public Observable<AdItem> fetchAdItem(SimpleStreamOptions streamOptions) {
        dataStreamCache = getDataStream(streamOptions);
        return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
    }

    @Override
    public PlayerError createPlayerError(int errorCode, String message, Throwable throwable) {
        return new PlayerError(errorCode, message, throwable)
                .setStationId(broadcast.getStationId())
                .setBroadcastId(broadcast.getId())
                .setStreamType(STREAM_TYPE);
    }

    /**
     * Each call issues a new fetchStream request on the io scheduler, and nothing runs until
     * something subscribes. cache() makes the request run once and replays its result to every
     * subscriber, so mapping it to both a playable item and ads costs one network call.
     */
    public Observable<StreamData> getDataStream(SimpleStreamOptions streamOptions) {
        Observable<StreamData> streamDataObservable = streamClient
                .fetchStream(broadcast, streamOptions)
                .subscribeOn(Schedulers.io())
                .cache();
        // getHash is deterministic, so the following get returns the observable just stored.
        dataStreamsCache.put(getHash(streamOptions), streamDataObservable);
        return dataStreamsCache.get(getHash(streamOptions));
    }

    /**
     * Example: a video quality of 720 gives the key "h720".
     */
    private String getHash(SimpleStreamOptions streamOptions){
        return "h" + streamOptions.getVideoQuality();
    }

    private class RxToPlayableItem implements io.reactivex.functions.Function<StreamData, PlayableItem> {
        @Override
        public PlayableItem apply(StreamData streamData) {
            // Replaces this source's broadcast with the one the EPG reports as current. Afterwards
            // getBroadcast, createPlayerError and getDetailsFragment refer to the stream actually
            // returned rather than the broadcast passed in.
            broadcast = streamData.getEpg().getCurrent();
            // The EPG's next broadcast becomes the item's next, which the item uses to offer a
            // follow-up ReplayDataSource.
            ReplayPlayableItem replayPlayableItem = new ReplayPlayableItem(broadcast, Uri.parse(streamData.getStream().getUrl()), streamData.getEpg().getNext());
            replayPlayableItem.setExpiration(streamData.getStream().getExpiration());
            replayPlayableItem.setOffsetBefore(streamData.getStream().getOffsetBefore());
            replayPlayableItem.setOffsetAfter(streamData.getStream().getOffsetAfter());
            replayPlayableItem.setHearthBeat(streamData.getHeartbeatPosition());
            return replayPlayableItem;
        }
    }

    @Override
    public void init(Context context) {
        getComponent(context).inject(this);
    }

    /**
     * The application context must be a RentevelApplication, or the cast throws ClassCastException.
     */
    private ReplayComponent getComponent(Context context) {
        return DaggerReplayComponent.builder()
                .applicationComponent(((RentevelApplication) context.getApplicationContext()).getApplicationComponent())
                .build();
    }

    @Override
    public OsdConfig getOsdConfig() {
        CommonOsdConfig osdConfig = new CommonOsdConfig();
        // Upselling is enabled only for users who do not pay; this needs userContainer, which init
        // injects.
        osdConfig.shopUpsellEnabled = !userContainer.getCurrentUser().isPayingUser();
        return osdConfig;
    }

    @Override
    public Fragment getDetailsFragment() {
        return BroadcastDetailsFragment.create(broadcast,
                DetailsViewConfig.create()
                        .enableTrailer()
                        .enableWatchlistAction()
                        .enableRecordAction());
    }

    @Override
    public Fragment getMoreContentFragment() {
        return new LiveTvFragment();
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItemFromDatastream(SimpleStreamOptions streamOptions, Observable<StreamData> streamDataObservable) {
        // Reuses the stream stored by the last fetch, whatever options it used; only when there is
        // none does it fetch with streamOptions.
        if (dataStreamCache != null) {
            return dataStreamCache.map(new RxToPlayableItem());
        } else {
            return fetchPlayableItem(streamOptions);
        }
    }

    @Override
    public Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions streamOptions) {
        if (dataStreamCache != null) {
            return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
        } else {
            return fetchAdItem(streamOptions);
        }
    }

    /**
     * Mirrors writeToParcel by reading back only the broadcast. The injected fields stay null
     * until init runs again.
     */
    private ReplayDataSource(Parcel in) {
        this.broadcast = (Broadcast) in.readValue(Broadcast.class.getClassLoader());
        dataStreamsCache = new HashMap<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the order in which the Parcel constructor reads.
        dest.writeValue(this.broadcast);
    }

    public static final Parcelable.Creator<ReplayDataSource> CREATOR = new Parcelable.Creator<ReplayDataSource>() {
        @Override
        public ReplayDataSource createFromParcel(Parcel in) {
            return new ReplayDataSource(in);
        }

        @Override
        public ReplayDataSource[] newArray(int size) {
            return new ReplayDataSource[size];
        }
    };

    @Override
    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Disposable[] subscribeTo(Player player, PlayerMvp.View view) {
        // No player events are observed, so the array of subscriptions is empty.
        return new Disposable[]{};
    }
}
