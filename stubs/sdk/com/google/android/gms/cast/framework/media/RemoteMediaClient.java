// Stand-in (see README) for the Cast framework's RemoteMediaClient (see CastContext), together
// with the receiver device it talks to: a loaded item plays from its start position on the
// host's clock, and every change is reported to the registered callbacks on the main thread,
// after the request has returned.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {

    /** How often progress listeners hear the position. */
    private static final long PROGRESS_PERIOD_MS = 1000;

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();

        MediaError getMediaError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private MediaInfo mediaInfo;
    private long[] activeTrackIds = new long[0];
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    /** Stream position at {@link #since}, in the host's elapsed-realtime clock. */
    private long position;
    private long since;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            for (ProgressListener l : new ArrayList<>(progressListeners)) l.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
            if (playerState == MediaStatus.PLAYER_STATE_PLAYING) main.postDelayed(this, PROGRESS_PERIOD_MS);
        }
    };

    /**
     * No main-thread check here, unlike the Cast framework, whose RemoteMediaClient requests throw
     * IllegalStateException when called off the main thread.
     */
    public PendingResult<MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
        mediaInfo = info;
        activeTrackIds = options.getActiveTrackIds() == null ? new long[0] : options.getActiveTrackIds();
        moveTo(MediaStatus.PLAYER_STATE_BUFFERING, Math.max(0, options.getPlayPosition()));
        main.post(() -> moveTo(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, position));
        return done();
    }

    public PendingResult<MediaChannelResult> play() {
        if (mediaInfo != null) moveTo(MediaStatus.PLAYER_STATE_PLAYING, getApproximateStreamPosition());
        return done();
    }

    public PendingResult<MediaChannelResult> pause() {
        if (mediaInfo != null) moveTo(MediaStatus.PLAYER_STATE_PAUSED, getApproximateStreamPosition());
        return done();
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        if (mediaInfo != null) moveTo(playerState, options.getPosition());
        return done();
    }

    public PendingResult<MediaChannelResult> stop() {
        if (mediaInfo != null) {
            idleReason = MediaStatus.IDLE_REASON_CANCELED;
            moveTo(MediaStatus.PLAYER_STATE_IDLE, getApproximateStreamPosition());
        }
        return done();
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        activeTrackIds = trackIds == null ? new long[0] : trackIds;
        return done();
    }

    /** The tracks the receiver shows (audio and subtitle choice). */
    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    private void moveTo(int state, long newPosition) {
        position = newPosition;
        since = SystemClock.elapsedRealtime();
        playerState = state;
        main.removeCallbacks(progress);
        if (state == MediaStatus.PLAYER_STATE_PLAYING) main.post(progress);
        // the receiver's status comes back as a message, after the request has returned
        main.post(() -> {
            for (Callback c : new ArrayList<>(callbacks)) c.onStatusUpdated();
        });
    }

    /**
     * Every request here reports success with no media error or custom data, and cancel does
     * nothing; the Cast framework reports a failed status when a request fails.
     */
    private PendingResult<MediaChannelResult> done() {
        MediaChannelResult result = new MediaChannelResult() {
            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public MediaError getMediaError() {
                return null;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        };
        return new PendingResult<MediaChannelResult>() {
            @Override
            public MediaChannelResult await() {
                return result;
            }

            @Override
            public MediaChannelResult await(long time, TimeUnit unit) {
                return result;
            }

            @Override
            public void cancel() {
            }

            @Override
            public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
                main.post(() -> callback.onResult(result));
            }

            @Override
            public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
                setResultCallback(callback);
            }

            @Override
            public boolean isCanceled() {
                return false;
            }
        };
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaQueueItem getCurrentItem() {
        return mediaInfo == null ? null : new MediaQueueItem.Builder(mediaInfo).build();
    }

    /**
     * Always null in this stub; the Cast framework gives the item that is being loaded.
     */
    public MediaQueueItem getLoadingItem() {
        return null;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public long getApproximateStreamPosition() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING ? position + SystemClock.elapsedRealtime() - since : position;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * periodMs is ignored: every listener is called each PROGRESS_PERIOD_MS while playing, whereas
     * the Cast framework uses the requested period.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.add(listener);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }
}
