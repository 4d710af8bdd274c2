/*
 * Supplies the player with a sponsored channel's video: it loads the stream URL through an
 * injected SponsoredChannelClient, wraps the video in a SponsoredContentPlayableItem that also
 * carries a source for the next video, and wires internal and external tracking to the player's
 * event streams. init must run before fetchPlayableItem or subscribeTo, because it injects client
 * and builds the component those calls use. Instances pass through a Parcel holding only the
 * channel and the video, so client and component are null after restoring until init runs again.
 */
package ch.rentevel.sponsored;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.livetv.LiveTvFragment;
import ch.rentevel.log.PlayerError;
import ch.rentevel.player.AdItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerMvp;
import ch.rentevel.player.RxDifferEventFilter;
import ch.rentevel.player.RxPlayableItemIsInstanceOf;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.player.osd.OsdConfig;
import ch.rentevel.sponsored.details.SponsoredDetailsFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SponsoredDataSource implements DataSource, Parcelable {

    private final static String STREAM_TYPE = "sponsored";
    private final static String TAG = "SponsoredDataSource";

    public static final Creator<SponsoredDataSource> CREATOR = new Creator<SponsoredDataSource>() {
        @Override
        public SponsoredDataSource createFromParcel(Parcel in) {
            return new SponsoredDataSource(in);
        }

        @Override
        public SponsoredDataSource[] newArray(int size) {
            return new SponsoredDataSource[size];
        }
    };

    private final Channel channel;
    private final Video video;

    /**
     * Set only by init; if init is skipped, getComponent returns null and subscribeTo throws
     * NullPointerException when it asks for a tracker.
     */
    private SponsoredComponent component;

    @Inject
    protected SponsoredChannelClient client;

    public SponsoredDataSource(Channel channel, Video video) {
        this.channel = channel;
        this.video = video;
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItem(SimpleStreamOptions options) {
        // Each Epg the client emits is mapped to one playable item, and the mapper first writes
        // that Epg's current stream URL into video.
        return client.fetchVideo(video.getId())
                .map(new RxVideoStreamToSponsoredPlayableItem());
    }

    @Override
    public Observable<AdItem> fetchAdItem(SimpleStreamOptions options) {
        // No ad item is ever supplied here: the empty Observable completes without emitting.
        return Observable.empty();
    }

    @Override
    public Observable<PlayableItem> fetchPlayableItemFromDatastream(SimpleStreamOptions options, Observable<StreamData> streamDataObservable) {
        // The stream data is ignored; the video is fetched exactly as without it.
        return fetchPlayableItem(options);
    }

    @Override
    public Observable<AdItem> fetchAdItemFromDatastream(SimpleStreamOptions options) {
        return fetchAdItem(options);
    }

    @Override
    public void init(Context context) {
        // The application context must be a RentevelApplication, or this cast throws
        // ClassCastException.
        RentevelApplication app = (RentevelApplication) context.getApplicationContext();
        SponsoredComponent component = DaggerSponsoredComponent.builder()
                .applicationComponent(app.getApplicationComponent())
                .module(new Module())
                .build();
        // Injection fills client before the component is stored, so client is ready once init
        // returns.
        component.inject(this);
        this.component = component;
    }

    @Override
    public OsdConfig getOsdConfig() {
        // A new config on each call, so a permanent-visibility flag set on one instance does not
        // carry over to the next.
        return new SponsoredOsdConfig();
    }

    @Override
    public Fragment getDetailsFragment() {
        return SponsoredDetailsFragment.create(video, channel);
    }

    @Override
    public Fragment getMoreContentFragment() {
        return new LiveTvFragment();
    }

    @Override
    public Disposable[] subscribeTo(Player player, PlayerMvp.View view) {

        // RxDifferEventFilter is applied to state events only, before the merge, so every position
        // event passes through; the merged stream is then narrowed to sponsored-content items and
        // handed to the internal tracker on the main thread, with errors logged under TAG.
        Disposable trackingActionDisposable = player.getPlayerStateStream()
                .filter(new RxDifferEventFilter())
                .mergeWith(player.getPlayingPositionStream())
                .filter(new RxPlayableItemIsInstanceOf(SponsoredContentPlayableItem.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RxInternalTrackingSponsoredContentAction(getComponent().getInternalTracker()),
                        new RxLogExceptionAction(TAG, "SponsoredContentTrackingError"));

        // Unlike the stream above, position events are not included and the item-type filter runs
        // before RxDifferEventFilter, so the external tracker sees only state events for items
        // implementing TrackableItem.
        Disposable externalTrackingActionDisposable = player.getPlayerStateStream()
                .filter(new RxPlayableItemIsInstanceOf(TrackableItem.class))
                .filter(new RxDifferEventFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RxExternalTrackingSponsoredContentAction(getComponent().getExternalTracker()),
                        new RxLogExceptionAction(TAG, "SponsoredContentExternalTracker"));


        // The caller owns both subscriptions and must dispose them to stop tracking.
        return new Disposable[]{
                trackingActionDisposable,
                externalTrackingActionDisposable
        };
    }

    @Override
    public PlayerError createPlayerError(int code, String detail, Throwable t) {
        // The error carries the video id and the fixed stream type, so it can be told apart from
        // errors of other data sources.
        return new PlayerError(code, detail, t)
                .setBroadcastId(video.getId())
                .setStreamType(STREAM_TYPE);
    }

    @Override
    public Broadcast getBroadcast() {
        // Always null here, so callers must handle a null Broadcast.
        return null;
    }

    /**
     * Wraps the next video in a new source for the same channel, or returns null when getNextVideo
     * finds none.
     */
    private DataSource getNextDataSource() {
        Video video = getNextVideo();
        if (video != null) {
            return new SponsoredDataSource(channel, video);
        } else {
            return null;
        }
    }

    public void setClient(SponsoredChannelClient client) {
        this.client = client;
    }

    /**
     * Flattens the videos of all categories in order, finds the current one by id and returns the
     * one after it. Example: videos [A, B, C] with current B gives index 1, pre-incremented to 2,
     * so C is returned; current C gives 3, which is not below size 3, so null. If no id matches,
     * index goes from -1 to 0 and the first video is returned.
     */
    private Video getNextVideo() {

        if (channel.getCategories().isEmpty()) {
            return null;
        }

        List<Video> mVideos = new ArrayList<>();
        for (Category category : channel.getCategories()) {
            mVideos.addAll(category.getVideos());
        }

        int index = -1;

        for (int i = 0; i < mVideos.size(); i++) {
            if (mVideos.get(i).getId() == video.getId()) {
                index = i;
                break;
            }
        }

        if (mVideos.size() > ++index) {
            return mVideos.get(index);
        }

        return null;
    }

    private SponsoredComponent getComponent() {
        return component;
    }

    /**
     * Reads values in the same order writeToParcel writes them; client and component stay null
     * until init.
     */
    private SponsoredDataSource(Parcel in) {
        channel = (Channel) in.readValue(Channel.class.getClassLoader());
        video = (Video) in.readValue(Video.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(channel);
        dest.writeValue(video);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    class RxVideoStreamToSponsoredPlayableItem implements Function<RetrofitApi.Epg, SponsoredContentPlayableItem> {
        @Override
        public SponsoredContentPlayableItem apply(RetrofitApi.Epg epg) throws Exception {
            // Changes the video object this source holds, so the URL stays set for its later uses.
            if (video != null) {
                video.setUrl(epg.getCurrent().getUrl());
            }

            // getNextDataSource runs on each mapping, so the next source is worked out again for
            // every emitted Epg.
            return new SponsoredContentPlayableItem(channel, video, getNextDataSource());
        }
    }
}
