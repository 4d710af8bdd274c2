/*
 * Supplies the player with a recorded broadcast. It requests stream data from StreamClient and
 * keeps one cached request per video quality, so an ad fetch and a playback fetch can share a
 * single response. It then maps StreamData into a RecordingPlayableItem. init(Context) must run
 * before any fetch or getOsdConfig because it injects client and userContainer. Only the broadcast
 * is parcelled, so after unparcelling both caches start empty and init must be called again.
 */
package ch.rentevel.pvr;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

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
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RecordingDataSource implements DataSource {

  private static final String STREAM_TYPE = "recording";
  private static final String TAG = RecordingDataSource.class.getSimpleName();

  private Broadcast broadcast;
  @Inject protected UserContainer userContainer;
  @Inject protected StreamClient client;
  /**
   * Keyed by getHash and holds cache()d requests. fetchPlayableItem removes its key after use,
   * while fetchAdItem leaves the key in place.
   */
  private final Map<String, Observable<StreamData>> dataStreamsCache;
  /**
   * The last request used for ads. fetchAdItemFromDatastream reuses it and falls back to
   * fetchAdItem while it is null.
   */
  private Observable<StreamData> dataStreamCache;

  public RecordingDataSource(Broadcast broadcast) {
    this.broadcast = broadcast;
    this.dataStreamsCache = new HashMap<>();
  }

  @Override
  public void init(Context context) {
    RecordingsActivity.buildComponent(context).inject(this);
  }

  @Override
  public Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions options) {
    LogWrapper.d(TAG, "fetchPlayableItem()");
    // If fetchAdItem already ran with the same quality, this returns that same cached request, so
    // ads and stream come from one fetch.
    Observable<StreamData> stream = getStreamObservable(broadcast, options);
    // A later fetch for this quality requests a new stream instead of replaying this one.
    dataStreamsCache.remove(getHash(options));
    return stream.map(new RxToPlayableItemMap());
  }

  @Override
  public PlayerError createPlayerError(int code, String description, Throwable cause) {
    return new PlayerError(code, description, cause)
        .setStationId(broadcast.getStationId())
        .setBroadcastId(broadcast.getId())
        .setStreamType(STREAM_TYPE);
  }

  @Override
  public Observable<AdItem> fetchAdItem(SimpleStreamOptions options) {
    dataStreamCache = getStreamObservable(broadcast, options);
    return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
  }

  private Observable<StreamData> getStreamObservable(
      Broadcast broadcast, SimpleStreamOptions options) {

    // The first call for a quality stores a request on the io scheduler with cache(). The first
    // subscription starts it, and later ones replay its result, including an error, until the key
    // is removed.
    if (dataStreamsCache.containsKey(getHash(options))) {
      return dataStreamsCache.get(getHash(options));
    } else {
      dataStreamsCache.put(
          getHash(options),
          client.fetchStream(broadcast, options).subscribeOn(Schedulers.io()).cache());
    }

    return dataStreamsCache.get(getHash(options));
  }

  private String getHash(SimpleStreamOptions options) {
    // The key depends only on video quality; a quality of 3 gives "h3", so other options never
    // split the cache.
    return "h" + options.getVideoQuality();
  }

  @Override
  public OsdConfig getOsdConfig() {
    RecordingOsdConfig recordingOsdConfig = new RecordingOsdConfig();
    // Paying users get no shop upsell in the player controls.
    recordingOsdConfig.shopUpsellEnabled = !userContainer.getCurrentUser().isPayingUser();
    return recordingOsdConfig;
  }

  @Override
  public Fragment getDetailsFragment() {
    return BroadcastDetailsFragment.create(
        broadcast, DetailsViewConfig.create().enableDownloadAction());
  }

  @Override
  public Fragment getMoreContentFragment() {
    return new LiveTvFragment();
  }

  @Override
  public Observable<PlayableItem> fetchPlayableItemFromDatastream(
      SimpleStreamOptions options, Observable<StreamData> dataStream) {
    // The dataStream argument is not used; the stream comes from this source's own cache or from a
    // new request.
    return fetchPlayableItem(options);
  }

  @Override
  public Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions options) {
    if (dataStreamCache != null) {
      return dataStreamCache.map(StreamData::getAds).map(AdItem::fromAdInfo);
    } else return fetchAdItem(options);
  }

  private class RxToPlayableItemMap implements Function<StreamData, PlayableItem> {
    @Override
    public PlayableItem apply(StreamData stream) throws Exception {
      // Takes the EPG's current broadcast from the stream but keeps the state of the broadcast
      // this source was built with.
      Broadcast currentBroadcast =
          stream
              .getEpg()
              .getCurrent()
              .toBuilder()
              .setBroadcastState(broadcast.getBroadcastState())
              .build();
      RecordingPlayableItem playableItem =
          new RecordingPlayableItem(currentBroadcast, Uri.parse(stream.getStream().getUrl()));
      playableItem.setExpiration(stream.getStream().getExpiration());
      playableItem.setHearthBeat(stream.getHeartbeatPosition());
      playableItem.setOffsetBefore(stream.getStream().getOffsetBefore());
      playableItem.setOffsetAfter(stream.getStream().getOffsetAfter());

      return playableItem;
    }
  }

  /**
   * Restores only the broadcast and an empty per-quality cache; the injected fields stay null
   * until init runs.
   */
  protected RecordingDataSource(Parcel in) {
    broadcast = (Broadcast) in.readValue(Broadcast.class.getClassLoader());
    dataStreamsCache = new HashMap<>();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(broadcast);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<RecordingDataSource> CREATOR =
      new Parcelable.Creator<RecordingDataSource>() {
        @Override
        public RecordingDataSource createFromParcel(Parcel in) {
          return new RecordingDataSource(in);
        }

        @Override
        public RecordingDataSource[] newArray(int size) {
          return new RecordingDataSource[size];
        }
      };

  @Override
  public Broadcast getBroadcast() {
    return broadcast;
  }

  @Override
  public Disposable[] subscribeTo(Player player, PlayerMvp.View view) {
    // No player events are observed, so there is nothing to dispose.
    return new Disposable[0];
  }
}
