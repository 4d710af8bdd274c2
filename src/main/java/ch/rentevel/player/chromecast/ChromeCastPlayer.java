/*
 * Drives playback on a Cast receiver through the Cast SDK's RemoteMediaClient and exposes it
 * through the app's Player contract. A caller stores an item with load(), then play() or resume()
 * turns it into a MediaInfo and compares it with what the receiver already holds. If it matches,
 * playback just resumes; otherwise a start position goes through the throttled positionListener,
 * which sends the load request. Receiver status and progress callbacks become PlayerEvents on
 * eventStream and PositionChangedEvents on positionStream, while request results pass through
 * RxPublishToEventStream, which turns failure codes into stream errors. A seek asked for before
 * the receiver is playing is kept in seekToPosition and replayed on the next PlaybackStartedEvent,
 * and release() undoes the listener registrations and subscriptions made in the constructor.
 */
package ch.rentevel.player.chromecast;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.player.IsLive;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlaybackFinishedEvent;
import ch.rentevel.player.PlaybackPausedEvent;
import ch.rentevel.player.PlaybackStartedEvent;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerBufferingEvent;
import ch.rentevel.player.PlayerEvent;
import ch.rentevel.player.PlayerIdleEvent;
import ch.rentevel.player.PositionChangedEvent;
import ch.rentevel.player.RxEventInstanceFilter;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Acts both as a Player for the app and as the view of a ChromecastMVP presenter; the constructor
 * binds it to the injected presenter.
 */
public class ChromeCastPlayer implements Player, ChromecastMVP.View {
    private final static String TAG = ChromeCastPlayer.class.getSimpleName();
    private static final String APP_ID = "app_id";
    private static final String ID = "id";
    /**
     * Selected track per Cast track type, keyed by MediaTrack.TYPE_*; being static, it is shared
     * by every instance in the process and is never cleared by release().
     */
    private static Map<Integer, MediaTrack> activeTracks = new HashMap<>();

    private final RemoteMediaClient.Callback statusListener;
    private final RemoteMediaClient.ProgressListener progressListener;
    private final Context context;
    private final CastSession castSession;
    private final CustomDataBuilder customDataBuilder;
    private final RemoteMediaClient remoteMediaClient;

    /**
     * Receives every PlayerEvent; once onError is called on this PublishSubject, later onNext
     * calls are ignored, so the error ends the state stream.
     */
    private PublishSubject<PlayerEvent> eventStream;
    private final PublishSubject<PositionChangedEvent> positionStream;
    /**
     * Gets true when a seek result has status 2100 and false when the receiver reports playing;
     * throttled in initRetryChecker so only the last value of each window reaches showError.
     */
    private PublishSubject<Boolean> retryChecker;
    /**
     * Carries start positions for the load request; initPositionListener throttles it so repeated
     * play requests within one second send one load.
     */
    private PublishSubject<Long> positionListener;

    /**
     * Last seek result and its callback, kept in fields so the delayed retry path and the
     * positionListener error handler can deliver them later.
     */
    private RemoteMediaClient.MediaChannelResult mMediaChannelResult;
    private RxPublishToEventStream mCallback;
    private MediaInfo mNewMediaInfo;

    @Inject
    protected ChromecastMVP.Presenter presenter;

    private PlayableItem currentPlayableItem;
    /**
     * True once the receiver reports playing or already holds the same media; isLoaded() also
     * requires the PLAYING state before a seek is sent.
     */
    private boolean isLoaded = false;
    /**
     * Set only when the receiver reports playing, so idle states before any playback emit no
     * finished or idle event.
     */
    private boolean isPlaying = false;
    private PlayerEvent latestPlayerState;
    private PositionChangedEvent lastKnownPositionEvent;
    /**
     * Pending seek position in milliseconds; 0 means nothing is pending, and any value above 0 is
     * replayed by RxSeekToFixAction on each PlaybackStartedEvent.
     */
    private long seekToPosition = 0;
    private View view;
    private CompositeDisposable disposable = new CompositeDisposable();
    private static final boolean AUTOPLAY = true;

    public ChromeCastPlayer(Context context, CastContext castContext,
                            CustomDataBuilder customDataBuilder) {
        // Must run before bindView, because presenter is filled by field injection and is null
        // until then.
        injectDependencies();

        presenter.bindView(this);

        this.context = context;
        // A current cast session must exist here, since castSession is dereferenced for the
        // RemoteMediaClient further down.
        this.castSession = castContext.getSessionManager().getCurrentCastSession();
        this.customDataBuilder = customDataBuilder;
        this.eventStream = PublishSubject.create();
        this.positionStream = PublishSubject.create();
        this.retryChecker = PublishSubject.create();
        this.positionListener = PublishSubject.create();

        // Both subjects are created just above, so these subscriptions can attach to them.
        initRetryChecker();
        initPositionListener();

        // Replays a stored seek whenever playback starts, because seeks sent before the receiver
        // is playing are only saved, not sent.
        disposable.add(
            eventStream
                .hide()
                .doOnNext(playerEvent -> LogWrapper.d(TAG,
                    "CC.eventStream: " + playerEvent.getClass()))
                .filter(new RxEventInstanceFilter(PlaybackStartedEvent.class))
                .subscribe(new RxSeekToFixAction(),
                    new RxLogExceptionAction(TAG, "FixingSeek")));

        this.statusListener = new ChromeCastStatusListener();
        this.progressListener = new ChromeCastProgressListener();
        this.remoteMediaClient = castSession.getRemoteMediaClient();
        // Listeners are registered last, after every subject they publish to exists.
        this.remoteMediaClient.addProgressListener(progressListener, 0);
        this.remoteMediaClient.registerCallback(statusListener);
    }

    /**
     * Only stores the item and clears isLoaded; nothing reaches the receiver until play() or
     * resume().
     */
    @Override
    public void load(PlayableItem playableItem) {
        this.currentPlayableItem = playableItem;
        this.isLoaded = false;
    }

    private void play(PlayableItem playableItem) {
        sendRequestToDevice(playableItem);
    }

    private void sendRequestToDevice(PlayableItem playableItem) {
        // For a live item with no pending seek, the presenter picks the start position; otherwise
        // the stored seek is kept. Example: seekToPosition 0 and an IsLive item gives the
        // presenter's value, while 45000 stays 45000 for any item.
        seekToPosition = (seekToPosition == 0 && playableItem instanceof IsLive) ?
            presenter.performChangesIfLive(playableItem, seekToPosition) : seekToPosition;

        long positionToSeek = -1;
        isLoaded = false;

        // toMediaInfo returns null when building fails, and the request then ends without
        // contacting the receiver.
        final MediaInfo newMediaInfo = toMediaInfo(playableItem);

        if (newMediaInfo == null) {
            return;
        }

        // save new MediaInfo to start cast later
        if (newMediaInfo != null) {
            // Building succeeded, so this mNewMediaInfo is what the delayed load sends.
            mNewMediaInfo = newMediaInfo;
        }

        // Media the receiver holds now; it may be null, and equals() then reports a mismatch.
        final MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();

        logMediaInfo(mediaInfo, newMediaInfo);

        // Same media only resumes; different media gets a position from the presenter, which
        // positionListener later turns into a load of mNewMediaInfo.
        try {
            if (equals(newMediaInfo, mediaInfo)) {
                performActionOnEquals();
            } else {
                seekToPosition = presenter.performActionOnNotEquals(playableItem, seekToPosition);
                positionToSeek = seekToPosition;

                positionListener.onNext(positionToSeek);
            }
        } catch (Exception e) {
            seekToPosition = presenter.performActionOnNotEquals(playableItem, seekToPosition);
            positionToSeek = seekToPosition;
            positionListener.onNext(positionToSeek);
        }
    }

    /**
     * Loads mNewMediaInfo, the MediaInfo stored by the latest sendRequestToDevice, not one passed
     * in.
     */
    private void loadMediaInfoWithDelay(long positionToSeek) {
        loadMediaInfo(positionToSeek, mNewMediaInfo);
    }

    private void logMediaInfo(MediaInfo mediaInfo, MediaInfo newMediaInfo) {
        if (mediaInfo != null && newMediaInfo != null) {
            log("NEW", newMediaInfo);
        }
    }

    /**
     * The receiver already has this media, so the pending seek is dropped and play is sent only if
     * it is paused.
     */
    private void performActionOnEquals() {
        isLoaded = true;
        LogWrapper.d(TAG, "CC.seekToPosition = 0 (new PlayableItem The same)");
        seekToPosition = 0;

        if (remoteMediaClient.isPaused()) {
            logRequest("play");
            remoteMediaClient.play().setResultCallback(
                new RxPublishToEventStream("play"));
        }
    }

    /**
     * Autoplay starts playback at the given position once the receiver has loaded the media; the
     * result goes through RxPublishToEventStream.
     */
    private void loadMediaInfo(long position, MediaInfo mediaInfo) {
        MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(
            AUTOPLAY).setPlayPosition(position).build();

        logRequest("load:" + seekToPosition);

        remoteMediaClient.load(mediaInfo, options)
            .setResultCallback(
                new RxPublishToEventStream("load:" + seekToPosition));
    }

    /**
     * Two MediaInfos match when their custom data has equal ID and POSITION longs, an equal TYPE
     * string and an equal URI path; a missing key throws JSONException and counts as different.
     * Example: equal ID, POSITION and TYPE with URIs differing only in query string count as
     * equal.
     */
    private boolean equals(MediaInfo newMediaInfo, MediaInfo mediaInfo) {
        try {
            return newMediaInfo != null && mediaInfo != null && compareLong(newMediaInfo,
                mediaInfo, "ID") && compareLong(newMediaInfo, mediaInfo, "POSITION")
                && compareString(newMediaInfo, mediaInfo, "TYPE") && comparePath(newMediaInfo,
                mediaInfo);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Compares only the path component of the URI stored in custom data, so host and query
     * differences are ignored.
     */
    private boolean comparePath(MediaInfo mediaInfo, MediaInfo newMediaInfo)
        throws JSONException {
        Uri uri1 = Uri.parse(mediaInfo.getCustomData().getString("URI"));
        Uri uri2 = Uri.parse(newMediaInfo.getCustomData().getString("URI"));

        return uri1 != null && uri2 != null && uri1.getPath().equals(uri2.getPath());
    }

    private boolean compareString(MediaInfo mediaInfo, MediaInfo newMediaInfo,
                                  String customDataParam) throws JSONException {
        if (mediaInfo.getCustomData().getString(customDataParam) == null) {
            return false;
        }

        return mediaInfo.getCustomData().getString(customDataParam)
            .equals(newMediaInfo.getCustomData().getString(customDataParam));
    }

    /**
     * JSONObject.getLong throws JSONException for a missing or non-numeric key, which equals()
     * turns into false.
     */
    private boolean compareLong(MediaInfo mediaInfo, MediaInfo newMediaInfo,
                                String customDataParam) throws JSONException {
        return mediaInfo.getCustomData().getLong(customDataParam) == newMediaInfo.getCustomData()
            .getLong(customDataParam);
    }

    /**
     * Reads ID and TYPE from custom data for a debug line; missing keys only log an error.
     */
    private void log(String tag, MediaInfo mediaInfo) {
        try {
            long id = mediaInfo.getCustomData().getLong("ID");
            String type = mediaInfo.getCustomData().getString("TYPE");

            LogWrapper.d(TAG, String.format(Locale.getDefault(),
                "%s: [type: %s][id: %d]", tag, type, id));
        } catch (JSONException e) {
            LogWrapper.e(TAG, "Error: " + e.toString());
        }
    }

    /**
     * Content id is the stream URI string; live items get the LIVE stream type with duration -1,
     * others BUFFERED. JSONException from the custom data builder or a NullPointerException (such
     * as a null stream URI) is logged and yields null.
     */
    private MediaInfo toMediaInfo(PlayableItem playableItem) {
        MediaInfo mediaInfo = null;
        try {
            MediaInfo.Builder builder =
                new MediaInfo.Builder(playableItem.getStreamUri().toString())
                    .setMetadata(toMetadata(playableItem));
            builder.setCustomData(customDataBuilder.build(playableItem));

            if (playableItem instanceof IsLive) {
                builder.setStreamType(MediaInfo.STREAM_TYPE_LIVE);
                builder.setStreamDuration(-1);
            } else {
                builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
            }

            mediaInfo = builder.build();
        } catch (JSONException | NullPointerException e) {
            LogWrapper.e(TAG, "Error: " + e.getLocalizedMessage());
        }

        return mediaInfo;
    }

    /**
     * Stores the item id narrowed to int, the app id and titles; the logo from getLogoUri(1) is
     * added only when non-null.
     */
    private MediaMetadata toMetadata(PlayableItem playableItem) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putInt(ID, (int) playableItem.getId());
        metadata.putString(APP_ID, RentevelApplication.getAppId());
        metadata.putString(MediaMetadata.KEY_TITLE, playableItem.getTitle());
        metadata.putString(MediaMetadata.KEY_SUBTITLE, playableItem.getSubtitle());

        final Uri logoUri = playableItem.getLogoUri(1);
        if (logoUri != null) {
            metadata.addImage(new WebImage(logoUri));
        }

        return metadata;
    }

    /**
     * Relies on load() having stored currentPlayableItem first.
     */
    @Override
    public void play() {
        play(currentPlayableItem);
    }

    private void logRequest(String request) {
        LogWrapper.d(TAG, String.format("CC.Request(%s)", request));
    }

    /**
     * Posts to the main looper so the stream position is read on the main thread, as
     * RemoteMediaClient expects, even when the result arrives elsewhere.
     */
    private void logResponse(String request, boolean isSuccess, int statusCode) {
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(() ->
            LogWrapper.d(TAG, String.format(Locale.getDefault(),
                "CC.onResult(%s): [success: %b][code: %d][position: %d]", request, isSuccess,
                statusCode, remoteMediaClient.getApproximateStreamPosition())));
    }

    /**
     * Does nothing while buffering, sends play when paused, and otherwise runs the full request,
     * which may reload the media.
     */
    @Override
    public void resume() {
        if (remoteMediaClient.isBuffering()) {
            return;
        }

        if (remoteMediaClient.isPaused()) {
            logRequest("play");
            remoteMediaClient.play().setResultCallback(
                new RxPublishToEventStream("play"));
        } else {
            play(currentPlayableItem);
        }
    }

    /**
     * Sends pause only when the receiver reports playing; other states are left as they are.
     */
    @Override
    public void pause() {
        if (remoteMediaClient.isPaused()) {
            return;
        }

        if (remoteMediaClient.isPlaying()) {
            logRequest("pause");
            remoteMediaClient.pause().setResultCallback(
                new RxPublishToEventStream("pause"));
        }
    }

    /**
     * After this the CompositeDisposable is disposed and cannot take new subscriptions, so the
     * instance is not usable again.
     */
    @Override
    public void release() {
        LogWrapper.v(TAG, "CC.release()");
        this.remoteMediaClient.unregisterCallback(statusListener);
        this.remoteMediaClient.removeProgressListener(progressListener);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        removeAllViews();

        presenter.unBindView();
    }

    @Override
    public long getCurrentPosition() {
        return remoteMediaClient.getApproximateStreamPosition();
    }

    /**
     * Sends the seek only when isLoaded() holds; otherwise the position is saved. Example:
     * seekTo(30000) while buffering stores 30000; the next PLAYING status emits
     * PlaybackStartedEvent, RxSeekToFixAction calls seekTo(30000), and the success callback resets
     * the field to 0 so it is not replayed.
     */
    @Override
    public void seekTo(long seekToPosition) {
        LogWrapper.d(TAG, "CC.tryToSeekTo(" + seekToPosition + ")");

        if (isLoaded()) {
            MediaSeekOptions options = new MediaSeekOptions.Builder().setPosition(seekToPosition)
                .build();
            logRequest("seek:" + seekToPosition);
            remoteMediaClient.seek(options)
                .setResultCallback(mediaChannelResult -> {
                    // Status 15 is ignored for this seek in addition to the default ignored codes,
                    // so it runs the reset instead of failing the stream.
                    RxPublishToEventStream callback =
                        new RxPublishToEventStream("seek:" + seekToPosition, new int[] { 15 });
                    callback.setRunnable(() -> {
                        LogWrapper.d(TAG,
                            "CC.seekToPosition = 0 (we seekedTo:" + seekToPosition
                                + ",  we need to reset seek now)");
                        // The parameter shadows the field, so this.seekToPosition is needed to
                        // clear the pending seek.
                        this.seekToPosition = 0;
                    });

                    this.mMediaChannelResult = mediaChannelResult;
                    this.mCallback = callback;

                    // Results are stored in fields first because onResultCallBack and the retry
                    // path read them from there.
                    onResultCallBack();
                });
        } else {
            LogWrapper.d(TAG,
                "CC.seekToPosition ( isLoaded = false (save seek position: " + seekToPosition + ")");
            this.seekToPosition = seekToPosition;
        }
    }

    /**
     * throttleLast emits the newest value at the end of each 5-second window. Example: true at 1 s
     * and false from a PLAYING status at 3 s emit false at 5 s, so showError reports nothing.
     */
    private void initRetryChecker() {
        disposable.add(
            retryChecker
                .throttleLast(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showError));
    }

    /**
     * throttleFirst passes the first position in each second and drops the rest; an error on the
     * subject hands the stored seek result to its callback.
     */
    private void initPositionListener() {
        disposable.add(
            positionListener
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                    position -> loadMediaInfoWithDelay(position),
                    throwable -> mCallback.onResult(mMediaChannelResult)));
    }

    /**
     * Runs only when the last value in a throttle window was true, that is, no PLAYING status
     * followed the 2100 result.
     */
    private void showError(boolean isError) {
        if (isError) {
            mCallback.onResult(mMediaChannelResult);
        }
    }

    /**
     * Status 2100 is deferred through retryChecker, giving the receiver time to start playing;
     * every other status goes to the callback at once.
     */
    private void onResultCallBack() {
        if (mMediaChannelResult.getStatus().getStatusCode() != 2100) {
            mCallback.onResult(mMediaChannelResult);
        } else {
            retryChecker.onNext(true);
        }
    }

    /**
     * PublishSubject does not replay, so this lets new subscribers get the last state and
     * position.
     */
    @Override
    public void reEmitLastPlayerState() {
        if (latestPlayerState != null) {
            eventStream.onNext(latestPlayerState);
        }
        if (lastKnownPositionEvent != null) {
            positionStream.onNext(lastKnownPositionEvent);
        }
    }

    /**
     * Requires both the flag and the PLAYING state, so seeks while paused or buffering are stored
     * instead of sent.
     */
    private boolean isLoaded() {
        LogWrapper.d(TAG, "isLoaded:" + isLoaded + ", playerState:" +
            remoteMediaClient.getPlayerState());

        return isLoaded && remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    @Override
    public Observable<PlayerEvent> getPlayerStateStream() {
        return eventStream.hide();
    }

    /**
     * Example: updates at 100, 200 and 250 ms give one event, the 250 ms one, when the 300 ms
     * window ends.
     */
    @Override
    public Observable<PositionChangedEvent> getPlayingPositionStream() {
        // sample position updates to limit how often they are emitted
        return positionStream
            .sample(300, TimeUnit.MILLISECONDS);
    }

    @Override
    public long getDuration() {
        return remoteMediaClient.getStreamDuration();
    }

    /**
     * Inflated without a root, so the FrameLayout params are passed explicitly; the message shows
     * the cast device's friendly name.
     */
    @Override
    public void attachToViewHierarchy(ViewGroup parent) {
        LayoutInflater inflater =
            (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        view = inflater.inflate(R.layout.player_chrome_cast_connected_view, null);
        TextView castMessageView = (TextView) view.findViewById(R.id.ccast_message);
        castMessageView.setText(parent.getContext().getString(R.string.cast_renderer_text,
            castSession.getCastDevice().getFriendlyName()));
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Removes every child of the parent, not only the inflated view, and always clears the
     * reference.
     */
    private void removeAllViews() {
        if (view == null || view.getParent() == null) {
            view = null;
            return;
        }

        ((ViewGroup) view.getParent()).removeAllViews();
        view = null;
    }

    @Override
    public String getName() {
        return castSession.getCastDevice().getFriendlyName();
    }

    @Override
    public void stop() {
        this.remoteMediaClient.stop();
    }

    @Override
    public boolean isPlaying() {
        return this.remoteMediaClient.isPlaying();
    }

    /**
     * Languages of tracks of the mapped type that have a language, in the receiver's order;
     * indexes into this list are those selectTrack and getSelectedTrackIndex use. An empty list is
     * returned when there is no media or track list.
     */
    @Override
    public List<String> getTracks(int trackType) {
        if (remoteMediaClient.getMediaInfo() == null ||
            remoteMediaClient.getMediaInfo().getMediaTracks() == null) {

            return new ArrayList<>();
        }

        int type = toType(trackType);
        return Observable
            .fromIterable(remoteMediaClient.getMediaInfo().getMediaTracks())
            .filter(mediaTrack -> mediaTrack.getType() == type)
            .filter(mediaTrack -> mediaTrack.getLanguage() != null)
            .map(MediaTrack::getLanguage)
            .toList()
            .blockingGet();
    }

    /**
     * Index -1 clears the selection for the type; other indexes must lie within the filtered list,
     * since get() throws otherwise.
     */
    @Override
    public void selectTrack(int trackType, int index) {
        if (index == -1) {
            resetTrack(trackType);
            return;
        }

        if (remoteMediaClient.getMediaInfo() == null ||
            remoteMediaClient.getMediaInfo().getMediaTracks() == null) {
            return;
        }

        int type = toType(trackType);

        // Same filter as getTracks, so an index from that list points at the same track here.
        List<MediaTrack> mediaTracks = Observable
            .fromIterable(remoteMediaClient.getMediaInfo().getMediaTracks())
            .filter(mediaTrack -> mediaTrack.getType() == type)
            .filter(mediaTrack -> mediaTrack.getLanguage() != null)
            .toList()
            .blockingGet();

        if (mediaTracks != null && !mediaTracks.isEmpty()) {
            MediaTrack mediaTrack = mediaTracks.get(index);
            activeTracks.put(type, mediaTrack);
            // Sends the ids of the selected tracks of all types, so choosing audio keeps an active
            // subtitle track.
            remoteMediaClient.setActiveMediaTracks(toArray(activeTracks));
        }
    }

    /**
     * Order follows HashMap iteration of the selections, one id per track type.
     */
    private long[] toArray(Map<Integer, MediaTrack> activeTracks) {
        long[] ids = new long[activeTracks.size()];

        int counter = 0;

        for (Map.Entry<Integer, MediaTrack> trackEntry : activeTracks.entrySet()) {
            final long trackId = trackEntry.getValue().getId();
            ids[counter] = trackId;
            counter++;
        }

        return ids;
    }

    /**
     * Drops the selection for the type and sends the remaining ids; with none left, an empty array
     * is sent.
     */
    @Override
    public void resetTrack(int trackType) {
        activeTracks.remove(toType(trackType));
        remoteMediaClient.setActiveMediaTracks(toArray(activeTracks));
    }

    /**
     * Returns -1 when there is no media, no selection for the type, or the selected track is
     * absent from the current filtered list.
     */
    @Override
    public int getSelectedTrackIndex(int trackType) {
        if (remoteMediaClient.getMediaInfo() == null ||
            remoteMediaClient.getMediaInfo().getMediaTracks() == null) {

            return -1;
        }

        int type = toType(trackType);

        List<MediaTrack> mediaTracks = Observable
            .fromIterable(remoteMediaClient.getMediaInfo().getMediaTracks())
            .filter(mediaTrack -> mediaTrack.getType() == type)
            .filter(mediaTrack -> mediaTrack.getLanguage() != null)
            .toList()
            .blockingGet();

        return mediaTracks.indexOf(activeTracks.get(type));
    }

    @Override
    public void injectDependencies() {
        DaggerChromecastComponent.builder()
            .build()
            .inject(this);
    }

    private String getRemoteAppIp() {
        if (remoteMediaClient.getLoadingItem() != null) {
            return remoteMediaClient.getLoadingItem().getMedia()
                .getMetadata().getString(APP_ID);
        }

        return remoteMediaClient.getMediaInfo() != null ?
            remoteMediaClient.getMediaInfo().getMetadata().getString(APP_ID) : null;
    }

    /**
     * Maps the Player track type 1, 2 or 3 to video, audio or text; any other value gives
     * TYPE_UNKNOWN, which usually matches no track.
     */
    private int toType(int trackType) {
        switch (trackType) {
            case 1:
                return MediaTrack.TYPE_VIDEO;

            case 2:
                return MediaTrack.TYPE_AUDIO;

            case 3:
                return MediaTrack.TYPE_TEXT;

            default:
                return MediaTrack.TYPE_UNKNOWN;
        }
    }

    /**
     * Runs on each PlaybackStartedEvent and replays a positive pending seek.
     */
    private class RxSeekToFixAction implements Consumer<PlayerEvent> {
        @Override
        public void accept(PlayerEvent playerEvent) throws Exception {
            LogWrapper.d(TAG, "RxSeekToFixAction.position:" + seekToPosition);

            if (seekToPosition > 0) {
                seekTo(seekToPosition);
            }
        }
    }

    /**
     * latestPlayerState is never cleared, so every status update, including one with an unhandled
     * state, emits the last known state again.
     */
    private class ChromeCastStatusListener extends RemoteMediaClient.Callback {

        @Override
        public void onStatusUpdated() {
            int playerState = remoteMediaClient.getPlayerState();

            switch (playerState) {
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    isLoaded = false;
                    latestPlayerState = new PlayerBufferingEvent(ChromeCastPlayer.this,
                        currentPlayableItem);
                    break;

                case MediaStatus.PLAYER_STATE_IDLE:
                    // Idle before any playback, such as during a load, emits no new event.
                    if (isPlaying) {
                        final int idleReason = remoteMediaClient.getIdleReason();

                        switch (idleReason) {
                            case MediaStatus.IDLE_REASON_FINISHED:
                                isPlaying = false;
                                latestPlayerState =
                                    new PlaybackFinishedEvent(ChromeCastPlayer.this,
                                        currentPlayableItem);
                                break;

                            // onError ends eventStream, so this and later states no longer reach
                            // subscribers.
                            case MediaStatus.IDLE_REASON_ERROR:
                                isPlaying = false;
                                eventStream.onError(new RuntimeException(
                                    "Chromecast error. Don't know how to get error message?!"));

                                break;

                            // Other idle reasons give a PlayerIdleEvent and leave isPlaying set.
                            default:
                                latestPlayerState = new PlayerIdleEvent(ChromeCastPlayer.this, true);
                        }
                    }
                    break;

                case MediaStatus.PLAYER_STATE_PAUSED:
                    latestPlayerState = new PlaybackPausedEvent(ChromeCastPlayer.this,
                        currentPlayableItem);
                    break;

                case MediaStatus.PLAYER_STATE_PLAYING:
                    // Sending false overrides a pending true in the current retry window, so a
                    // deferred seek failure is not reported once playback runs.
                    retryChecker.onNext(false);
                    isLoaded = true;
                    isPlaying = true;
                    latestPlayerState = new PlaybackStartedEvent(ChromeCastPlayer.this,
                        currentPlayableItem);
                    break;
            }

            if (latestPlayerState != null) {
                eventStream.onNext(latestPlayerState);
            }
        }

        @Override
        public void onMetadataUpdated() {
            LogWrapper.d(TAG, "Listener.onMetadataUpdated");
        }

        @Override
        public void onQueueStatusUpdated() {
            LogWrapper.d(TAG, "Listener.onQueueStatusUpdated");
        }


        @Override
        public void onPreloadStatusUpdated() {
            LogWrapper.d(TAG, "Listener.onPreloadStatusUpdated");
        }

        @Override
        public void onSendingRemoteMediaRequest() {
            LogWrapper.d(TAG, "Listener.onSendingRemoteMediaRequest");
        }

        @Override
        public void onAdBreakStatusUpdated() {
            LogWrapper.d(TAG, "Listener.onAdBreakStatusUpdated");
        }

        private String toString(int playerState) {
            switch (playerState) {
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    return "buffering";

                case MediaStatus.PLAYER_STATE_IDLE:
                    return "idle";

                case MediaStatus.PLAYER_STATE_PAUSED:
                    return "paused";

                case MediaStatus.PLAYER_STATE_PLAYING:
                    return "playing";

                case MediaStatus.PLAYER_STATE_UNKNOWN:
                    return "unknown";

                default:
                    return "";
            }
        }
    }

    /**
     * Every progress tick is published; the last event is kept for reEmitLastPlayerState, while
     * sampling happens in getPlayingPositionStream.
     */
    private class ChromeCastProgressListener implements RemoteMediaClient.ProgressListener {
        @Override
        public void onProgressUpdated(long progressMs, long durationMs) {
            // Pairs the position with whatever item is current when the tick arrives.
            PlayableItem lastPlayedItem = currentPlayableItem;

            lastKnownPositionEvent =
                new PositionChangedEvent(progressMs, ChromeCastPlayer.this, lastPlayedItem);

            positionStream.onNext(lastKnownPositionEvent);
        }
    }

    /**
     * Turns a RemoteMediaClient result into a stream error for known failure codes, or runs an
     * optional runnable on success or ignored failures.
     */
    private class RxPublishToEventStream
        implements ResultCallback<RemoteMediaClient.MediaChannelResult> {
        private final String action;
        private int[] ignoredExceptions;
        private Runnable runnable;

        RxPublishToEventStream(String action) {
            this.action = action;
        }

        RxPublishToEventStream(String action, int[] ignoredExceptions) {
            this(action);
            this.ignoredExceptions = ignoredExceptions;
        }

        /**
         * Codes 14, 2002 and 2103 are always ignored; per-instance codes, such as 15 for a seek,
         * are checked next.
         */
        private boolean isErrorButIgnored(int statusCode) {
            switch (statusCode) {
                case 14:
                case 2002:
                case 2103: {
                    return true;
                }
            }

            if (ignoredExceptions != null) {
                for (int ignoredCode : ignoredExceptions) {
                    if (ignoredCode == statusCode) {
                        LogWrapper.d(TAG,
                            String.format(Locale.getDefault(), "code [%d] ignored", statusCode));
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public void onResult(RemoteMediaClient.MediaChannelResult result) {
            int statusCode = result.getStatus().getStatusCode();
            boolean isSuccess = result.getStatus().isSuccess();
            logResponse(action, isSuccess, statusCode);

            // Only failures that are not ignored reach the switch; each known code ends
            // eventStream with its message.
            if (!isSuccess && !isErrorButIgnored(statusCode)) {
                switch (statusCode) {
                    case 2001: {
                        eventStream.onError(new RuntimeException("Invalid chromecast request"));
                        break;
                    }
                    case 2100: {
                        eventStream.onError(new RuntimeException("Command[" + action + "] failed. "
                            + result.getStatus().getStatusMessage()));
                        break;
                    }
                    case 2003: {
                        eventStream.onError(new RuntimeException("Command not allowed"));
                        break;
                    }
                    case 14:
                    case 2002:
                    case 2103: {
                        LogWrapper.d(TAG, String.format(Locale.getDefault(),
                            "error code[%d] ignored by default", statusCode));
                        break;
                    }
                    case 7: {
                        eventStream.onError(new RuntimeException("Chromecast network error"));
                        break;
                    }
                    case 8: {
                        eventStream.onError(new RuntimeException("Chromecast internal error"));
                        break;
                    }
                    case 15: {
                        eventStream.onError(new RuntimeException("Chromecast timeout"));
                        break;
                    }
                    case 2000: {
                        eventStream.onError(
                            new RuntimeException("Chromecast authentication failed"));
                        break;
                    }
                    case 2201: {
                        eventStream.onError(new RuntimeException("Chromecast disconnected"));
                        break;
                    }
                    case 13: {
                        eventStream.onError(new RuntimeException("Unknown error"));
                        break;
                    }
                    // Unlisted failure codes emit nothing and skip the runnable.
                    default: {

                    }
                }
            } else {
                // For a seek, this runnable clears the pending seek, so RxSeekToFixAction stops
                // replaying it.
                if (runnable != null) {
                    runnable.run();
                }
            }
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }
    }
}
