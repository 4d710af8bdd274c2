/*
 * Plays a PlayableItem's stream URI with Android's MediaPlayer, drawing into a SurfaceView inside
 * an AspectRatioFrameLayout that this RelativeLayout hosts. Construction builds the view tree,
 * creates the MediaPlayer, wires its listeners and the surface callback, and starts a 300 ms
 * position poll. load resets and synchronously prepares the player, and play starts it. pause
 * saves the position; resume then seeks back, and the seek-complete listener restarts playback.
 * State changes go out on stateStream, positions on positionStream, and release stops the poll and
 * frees the MediaPlayer.
 */
package ch.rentevel.player.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlaybackPausedEvent;
import ch.rentevel.player.PlaybackStartedEvent;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerBufferingEvent;
import ch.rentevel.player.PlayerEvent;
import ch.rentevel.player.PositionChangedEvent;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MediaPlayerView extends RelativeLayout implements Player {

    /**
     * One instance is created in init. All listeners, the surface callback and the poll refer to
     * this field.
     */
    private MediaPlayer mediaPlayer;
    private static final String TAG = MediaPlayerView.class.getName();

    private SurfaceView surfaceView;
    private AspectRatioFrameLayout aspectRatioFrameLayout;
    private SurfaceHolder holder;

    /**
     * Set by onPrepared and cleared by load. resume does nothing while it is false.
     */
    private boolean isPrepared = false;

    private PlayableItem playableItem;
    private ViewGroup playerFrame;

    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * A PublishSubject delivers only events emitted after subscription. reEmitLastPlayerState lets
     * late subscribers catch up.
     */
    private PublishSubject<PlayerEvent> stateStream = PublishSubject.create();
    private PublishSubject<PositionChangedEvent> positionStream = PublishSubject.create();
    /**
     * Updated only for events that pass through an Observable obtained from getPlayerStateStream,
     * because the doOnNext that writes it is attached there.
     */
    private PlayerEvent lastEvent;

    /**
     * Playback position in milliseconds, captured by pause; 0 means no saved position.
     */
    private long lastPosition = 0;

    public MediaPlayerView(Context context) {
        super(context);
        initT();
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initT();
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initT();
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initT();
    }

    private void initT() {

        // This subscription logs every state event, whether or not anyone else subscribes.
        stateStream.doOnNext(e -> LogWrapper.d(TAG, "PlayerEvent:" + e)).subscribe();

        // Any exception from init is logged and swallowed, so the view can exist without a
        // mediaPlayer. load, play, pause, resume and seekTo check for null.
        try {
            init();
        } catch (Exception e) {
            LogWrapper.e(TAG, e.getMessage(), e);
        }
    }

    private void init() throws IOException {
        surfaceView = new SurfaceView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        surfaceView.setLayoutParams(params);

        // create RelativeLayout LayoutParams that are centered in parent
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, enabling the centring rule.
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // Aspect ratio
        aspectRatioFrameLayout = new AspectRatioFrameLayout(getContext());
        // RESIZE_MODE_FIT keeps the whole frame visible at the ratio set by onVideoSizeChanged.
        aspectRatioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        aspectRatioFrameLayout.addView(surfaceView);
        aspectRatioFrameLayout.setLayoutParams(rParams);

        holder = surfaceView.getHolder();
        holder.setSizeFromLayout(); // surface size follows the layout


        // The surface is created only after the view is attached, by which time init has already
        // assigned mediaPlayer below.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                /* MediaPlayer cannot attach to an existing view. It renders onto the Surface
                 * of this SurfaceHolder.
                 */
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogWrapper.d(TAG, "surfaceChanged()");
                // Each surface size change resizes this whole view so that it matches the video
                // height.
                adaptToRatio();
            }


            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // MEDIA PLAYER
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                LogWrapper.d(TAG, "onBufferingUpdate: " + percent);
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                int durationMs = mediaPlayer.getDuration();
                int currentMs = mediaPlayer.getCurrentPosition();
                // Multiplying as a long avoids int overflow. For example, 30000 ms of 120000 ms
                // gives 3000000 / 120000 = 25%, and a zero duration prints 0.
                LogWrapper.d(TAG, String.format(Locale.getDefault(), "onSeekComplete playback (%d%% %d/%d)", durationMs > 0 ? currentMs * 100L / durationMs : 0L, currentMs, durationMs));
                // Playback restarts here after seekTo, which pauses first on API 26+. This is
                // where resume's seek path emits the started event.
                stateStream.onNext(new PlaybackStartedEvent(MediaPlayerView.this, playableItem));
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                // Return true if the method handled the error, false if it didn't.
                // Returning false, or not having an OnErrorListener at all, will cause the
                // OnCompletionListener to be called.

                LogWrapper.e(TAG, "onError");
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogWrapper.d(TAG, "onCompletion()");
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogWrapper.d(TAG, "onPrepared()");
                isPrepared = true;
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int x, int y) {
                // A callback when the video size is computed or when it changes

                LogWrapper.d(TAG, String.format(Locale.getDefault(), "onVideoSizeChanged(%d, %d)", x, y));

                // Skips the ratio until a height is known, which avoids dividing by zero. For
                // example, 1920x1080 gives about 1.78.
                if (y > 0) {
                    aspectRatioFrameLayout.setAspectRatio((float)x / (float)y);
                }
            }

        });

        // position update
        Disposable positionDisposable = Observable.interval(300, TimeUnit.MILLISECONDS)
                .filter(i -> mediaPlayer != null && mediaPlayer.isPlaying())
                .subscribe(tick -> positionStream.onNext(new PositionChangedEvent(mediaPlayer.getCurrentPosition(), MediaPlayerView.this, playableItem)),
                        error -> LogWrapper.e(TAG, error.getMessage(), error)
        );
        disposable.add(positionDisposable);

        // ADD TO VIEW
        addView(aspectRatioFrameLayout);
    }

    private void adaptToRatio() {
        fitToHeight(MediaPlayerView.this);
    }

    /**
     * Landscape video takes the full view width: 1920x1080 in a 1080-wide view gives a height of
     * 1080*1080/1920 = 607. Otherwise the video takes the full height and its width is scaled to
     * match.
     */
    private void fitToAspect(ViewGroup viewGroup) {
        LogWrapper.d(TAG, "fitToAspect()");

        // 1st get window size
        int screenWidth = viewGroup.getWidth();
        int screenHeight = viewGroup.getHeight();

        // video dimensions
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        // get the layout params that hold dimensions
        ViewGroup.LayoutParams videoViewParams = viewGroup.getLayoutParams();

        if (videoWidth > videoHeight) {
            videoViewParams.width = screenWidth;
            videoViewParams.height = screenWidth * videoHeight / videoWidth;
        } else {
            videoViewParams.width = videoWidth * screenHeight / videoHeight;
            videoViewParams.height = screenHeight;
        }
        viewGroup.setLayoutParams(videoViewParams);
    }

    private void fitToHeight(View view) {

        // 1st get window size
        int screenWidth = view.getWidth();
        int screenHeight = view.getHeight();

        // video dimensions
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "screenSize %dx%d", screenWidth, screenHeight));
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "videoSize %dx%d", videoWidth, videoHeight));

        // get the layout params that hold dimensions
        ViewGroup.LayoutParams videoViewParams = view.getLayoutParams();

        // MediaPlayer reports a size of 0 until the video size is known, so the method leaves the
        // params unchanged until then.
        if(videoHeight <=0 ) { return; }

        // Integer math truncates. For example, a 1280x720 video in a 600-tall view gives a width
        // of 1280*600/720 = 1066, which may be wider than the view itself.
        videoViewParams.width = videoWidth * screenHeight / videoHeight;
        videoViewParams.height = screenHeight;
        view.requestLayout();
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "videoViewParams %dx%d", videoViewParams.width, videoViewParams.height));
    }

    /**
     * Fills the width and scales the height: a 1280x720 video in a 1000-wide view gets a height of
     * 1000*720/1280 = 562.
     */
    private void fitToWidth(ViewGroup viewGroup) {

        // 1st get window size
        int screenWidth = viewGroup.getWidth();
        int screenHeight = viewGroup.getHeight();

        // video dimensions
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "screenSize %dx%d", screenWidth, screenHeight));
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "videoSize %dx%d", videoWidth, videoHeight));

        // get the layout params that hold dimensions
        ViewGroup.LayoutParams videoViewParams = viewGroup.getLayoutParams();

        videoViewParams.width = screenWidth;
        videoViewParams.height = screenWidth * videoHeight / videoWidth;
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "videoViewParams %dx%d", videoViewParams.width, videoViewParams.height));

        viewGroup.setLayoutParams(videoViewParams);
    }


    @Override
    public void load(PlayableItem playableItem) {
        // The item is stored even when mediaPlayer is null, so later events still name it.
        this.playableItem = playableItem;

        if(mediaPlayer == null) {
            return;
        }

        try {
            // 1st buffering when loading
            stateStream.onNext(new PlayerBufferingEvent(this, playableItem));
            // reset returns the player to the idle state, which MediaPlayer requires before
            // setDataSource can be called on a reused instance.
            mediaPlayer.reset();
            isPrepared = false;
            mediaPlayer.setDataSource(getContext().getApplicationContext(), playableItem.getStreamUri());
            // The synchronous prepare blocks the calling thread until the stream is ready or
            // fails.
            mediaPlayer.prepare();
        } catch (Exception e) {
            LogWrapper.e(TAG, e.getMessage(), e);
            // onError terminates the PublishSubject, so after any load failure no later state
            // event reaches subscribers.
            stateStream.onError(e);
        }
    }

    @Override
    public void play() {
        if (mediaPlayer != null) {
            // Unlike resume, this does not check isPrepared before starting.
            mediaPlayer.start();
            stateStream.onNext(new PlaybackStartedEvent(this, playableItem));
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            // Saved so that resume can seek back to this point.
            lastPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            stateStream.onNext(new PlaybackPausedEvent(this, playableItem));
        }
    }

    @Override
    public void resume() {
        if(mediaPlayer != null) {
            if(isPrepared) {
                // When a position was saved, seekTo emits buffering, and onSeekComplete later
                // starts playback and emits started. Clearing lastPosition makes the next resume
                // without a pause start in place.
                if(lastPosition > 1) {
                    seekTo(lastPosition);
                    lastPosition = 0;
                } else {
                    mediaPlayer.start();
                    stateStream.onNext(new PlaybackStartedEvent(this, playableItem));
                }
            }
        }
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void release() {
        // Disposes only the position poll. The logging subscription on stateStream is not in this
        // container.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if(mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    private void resizeToAspect() {
        LogWrapper.d(TAG, "resizeToAspect()");

        fitToHeight(this);
    }

    @Override
    public void seekTo(long millis) {
        if(mediaPlayer == null) {
            return;
        }

        LogWrapper.d(TAG, "Current Position: " + mediaPlayer.getCurrentPosition());
        LogWrapper.d(TAG, "MediaPlayerView.seekTo: " + millis);
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "Build.VERSION.SDK_INT(%d) >= Build.VERSION_CODES.O(%d)", Build.VERSION.SDK_INT, Build.VERSION_CODES.O));

        stateStream.onNext(new PlayerBufferingEvent(this, playableItem));
        // From API 26 (O), seekTo with SEEK_CLOSEST lands on the exact frame. The player is paused
        // first so that playback resumes only from onSeekComplete. Older APIs use the int seekTo,
        // which may land on a nearby sync frame.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogWrapper.d(TAG, "SeekTo(new)");
            mediaPlayer.pause();
            mediaPlayer.seekTo(millis, MediaPlayer.SEEK_CLOSEST);
        } else {
            LogWrapper.d(TAG, "SeekTo(old)");
            // The int cast keeps values up to Integer.MAX_VALUE ms, about 24.8 days.
            mediaPlayer.seekTo((int) millis);
        }
    }

    /**
     * Re-emits the last player state, e.g. buffering, to the state stream.
     */
    @Override
    public void reEmitLastPlayerState() {
        // Nothing is re-emitted unless some stream from getPlayerStateStream has already seen an
        // event.
        if(lastEvent != null) {
            stateStream.onNext(lastEvent);
        }
    }

    @Override
    public io.reactivex.Observable<PlayerEvent> getPlayerStateStream() {
        // Each call wraps the same subject in a new Observable, so with several subscribers
        // lastEvent is written once for each of them per event.
        return stateStream.doOnNext(e -> lastEvent = e);
    }

    @Override
    public io.reactivex.Observable<PositionChangedEvent> getPlayingPositionStream() {
        return positionStream;
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getSelectedTrackIndex(int trackType) {
        // Track selection is not supported here: the index is always 0, getTracks returns null,
        // and resetTrack and selectTrack do nothing.
        return 0;
    }

    @Override
    public List<String> getTracks(int trackType) {
        return null;
    }

    @Override
    public void resetTrack(int trackType) {

    }

    @Override
    public void selectTrack(int trackType, int track) {

    }

    @Override
    public void attachToViewHierarchy(ViewGroup playerContainer) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Logs the container size at attach time; it can be 0x0 if the container has not been laid
        // out yet.
        logSize(playerContainer);
        playerContainer.addView(this, params);
    }

    private void logSize(View view) {
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "size(%d, %d)", view.getWidth(), view.getHeight()));
    }

    @Override
    public String getName() {
        return "MediaPlayer";
    }
}
