/*
 * Implements ExoPlayer's MediaSourceEventListener purely for logging. Each load callback turns its
 * MediaLoadData into "track type, format" through describe and writes one line under the
 * EventLogger tag. Errors go to the error log and everything else to debug. The track selector
 * passed in is only read when the downstream format changes, to print how tracks are currently
 * mapped to renderers.
 */
package ch.rentevel.player.exoplayer;

import androidx.annotation.Nullable;

import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.io.IOException;

/**
 * Debug log of what the media sources load: every chunk or manifest request, its result, and each
 * change of the format played, together with the renderers' mapped tracks at that moment.
 */
class EventLogger implements MediaSourceEventListener {

    private static final String TAG = "EventLogger";

    /**
     * Shared with the player; its mapped track info is read at callback time, so each dump
     * reflects the selection at that moment.
     */
    private final MappingTrackSelector trackSelector;

    EventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Only the start and error lines print the URI; the completion line reports bytes and
        // duration instead, so a completion is matched to its request by the described type and
        // format.
        LogWrapper.d(TAG, "loadStarted [" + describe(mediaLoadData) + ", " + loadEventInfo.uri + "]");
    }

    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        LogWrapper.d(TAG, "loadCompleted [" + describe(mediaLoadData) + ", " + loadEventInfo.bytesLoaded
                + " bytes in " + loadEventInfo.loadDurationMs + " ms]");
    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        LogWrapper.d(TAG, "loadCanceled [" + describe(mediaLoadData) + "]");
    }

    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        LogWrapper.e(TAG, "loadError [" + describe(mediaLoadData) + ", " + loadEventInfo.uri + ", canceled: " + wasCanceled + "]: " + error.getMessage());
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        // There is no track format to describe here, so only the discarded media time range is
        // printed, in milliseconds.
        LogWrapper.d(TAG, "upstreamDiscarded [" + mediaLoadData.mediaStartTimeMs + " - " + mediaLoadData.mediaEndTimeMs + " ms]");
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        LogWrapper.d(TAG, "downstreamFormatChanged [" + describe(mediaLoadData) + "]");
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        // The selector has no mapped info before its first selection; in that case only the format
        // line is logged.
        if (trackInfo == null) {
            return;
        }
        // Writes one indented line per renderer with its index, its name and the count of track
        // groups mapped to it.
        for (int renderer = 0; renderer < trackInfo.getRendererCount(); renderer++) {
            LogWrapper.d(TAG, "  renderer " + renderer + " (" + trackInfo.getRendererName(renderer) + "): "
                    + trackInfo.getTrackGroups(renderer).length + " track groups");
        }
    }

    private static String describe(MediaLoadData data) {
        return typeName(data.trackType) + ", " + formatName(data.trackFormat);
    }

    private static String typeName(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return "audio";
            case C.TRACK_TYPE_VIDEO:
                return "video";
            case C.TRACK_TYPE_TEXT:
                return "text";
            case C.TRACK_TYPE_DEFAULT:
                return "default";
            default:
                // Other track types print their raw constant, e.g. "type 7" for a value of 7.
                return "type " + trackType;
        }
    }

    private static String formatName(@Nullable Format format) {
        // A load without a track format prints "no format" instead of reaching Format.toLogString.
        if (format == null) {
            return "no format";
        }
        return Format.toLogString(format);
    }
}
