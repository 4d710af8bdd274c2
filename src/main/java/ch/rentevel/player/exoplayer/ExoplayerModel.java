/*
 * Turns playback state into comScore streaming metadata and into the position arithmetic the
 * player needs for live, live-shift and broadcast items. ExoplayerPresenter forwards each of its
 * calls here, and the class keeps no state beyond one constant. The item's kind is decided by
 * instanceof checks. Live and live-shift items carry an offset before the programme, broadcast
 * items carry a begin time and an offset after, and downloads are left out of tracking.
 * sendMediapulsData uses getMediaType and getLengthInMillis to fill the metadata, and
 * calculateDvrWindowOffset uses getDiff.
 */
package ch.rentevel.player.exoplayer;

import ch.rentevel.livetv.LivePlayableItem;
import ch.rentevel.livetv.LiveShiftPlayableItem;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.pvr.downloads.DownloadPlayableItem;
import ch.rentevel.stations.Mediapuls;
import ch.rentevel.stations.Station;

import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

public class ExoplayerModel implements ExoplayerMVP.Model {

    /**
     * Threshold for getMediaType: stream ids above 10 give code 112, and nonzero ids up to 10 give
     * 111.
     */
    private static final long SHORT_FORM_ON_DEMAND_LIMIT = 10;

    @Override
    public void sendMediapulsData(Station station, long positionMSec, Date currentStreamDate, String currentStreamTitle, long currentStreamId, StreamingAnalytics streamingAnalytics, PlayableItem playableItem) {
        // The ns_st_ddt label is always sent with the literal placeholder "*null". The same
        // placeholder fills the episode id, and fills the station fields when no Mediapuls entry
        // exists.
        HashMap<String, String> customLabels = new HashMap<>();
        customLabels.put("ns_st_ddt", "*null");
        final ContentMetadata.Builder builder = new ContentMetadata.Builder();
        // currentStreamDate supplies the airing date and the hour and minute used for timeOfProduction below.
        final DateTime dateTime = new DateTime(currentStreamDate);
        // station is dereferenced, so it must be non-null. Only its Mediapuls entry may be
        // missing, in which case station code and title fall back to "*null".
        final Mediapuls mediapuls = station.getMediapuls();
        // The unique id is the playback position as text, so every new position gives a new id.
        // The airing date is taken from currentStreamDate; Joda months count from 1.
        ContentMetadata metaData = builder.uniqueId(Long.toString(positionMSec))
                .programTitle(currentStreamTitle)
                .episodeId("*null")
                .programId("1")
                .dateOfTvAiring(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth())
                .mediaType(getMediaType(currentStreamId))
                .length(getLengthInMillis(currentStreamId, playableItem))
                .timeOfProduction(dateTime.getHourOfDay(), dateTime.getMinuteOfHour())
                .customLabels(customLabels)
                .stationCode(mediapuls != null ? mediapuls.getId() : "*null")
                .stationTitle(mediapuls != null ? mediapuls.getName() : "*null")
                .build();
        // Replaces the analytics session's metadata; this call is the method's only effect.
        streamingAnalytics.setMetadata(metaData);
    }

    /**
     * Starts from the time elapsed since the begin time minus diff. It then subtracts the position
     * (less any offset before), bufferInMillis times 1000, and duration when the position exceeds
     * it. The result is clamped at 0.
     */
    @Override
    public long calculateDvrWindowOffset(long currentPos, PlayableItem playableItem, long diff, long duration, int bufferInMillis) {
        // getDiff casts to BroadcastPlayableItem without a check, so any other item type throws
        // ClassCastException here.
        final long softOffset = getDiff(playableItem) - diff;
        long offsetBefore = 0;
        if (playableItem instanceof LivePlayableItem) {
            offsetBefore = ((LivePlayableItem) playableItem).getOffsetBefore();
        } else if (playableItem instanceof LiveShiftPlayableItem) {
            offsetBefore = ((LiveShiftPlayableItem) playableItem).getOffsetBefore();
        }
        // The offset before is subtracted only when the position already exceeds it, so currentPos
        // never turns negative. For example, 1,000,000 with an offset of 300,000 becomes 700,000.
        if (currentPos > offsetBefore) {
            currentPos -= offsetBefore;
        }
        // Example: elapsed 3,600,000 and diff 600,000 give a softOffset of 3,000,000. With
        // currentPos 700,000 after the step above and bufferInMillis 2, pos = 3,000,000 - 700,000
        // - 2,000 = 2,298,000.
        long pos = softOffset - currentPos - bufferInMillis * 1000;
        // The comparison uses the position already reduced by the offset before.
        if (currentPos > duration) {
            pos -= duration;
        }
        // Any negative result is reported as 0.
        return pos >= 0 ? pos : 0;
    }

    @Override
    public long getDiff(PlayableItem playableItem) {
        // The cast is unchecked. A null begin time yields 0 instead of an elapsed time.
        Date beginTime = ((BroadcastPlayableItem) playableItem).getBeginTime();
        if (beginTime != null) {
            // Milliseconds from the begin time to now; negative if the begin time lies in the
            // future.
            return System.currentTimeMillis() - beginTime.getTime();
        }
        return 0;
    }

    @Override
    public boolean shouldTrackBufferOffset(PlayableItem playableItem) {
        // True only for broadcast items that are not downloads and are neither live nor
        // live-shift.
        return !isLiveOrLiveShift(playableItem) && shouldTrackMediapuls(playableItem);
    }

    @Override
    public long getPosOffAfterOffset(PlayableItem playableItem, long pos) {
        // Items that are not broadcast items return 0.
        if (playableItem instanceof BroadcastPlayableItem) {
            BroadcastPlayableItem broadcastPlayableItem = (BroadcastPlayableItem) playableItem;
            final long offsetAfter = broadcastPlayableItem.getOffsetAfter();
            final long durationInMillis = playableItem.getDuration() * 1000L;
            // offsetAfter is added and subtracted again, so the result equals the duration in
            // seconds times 1000 plus pos. For example, 60 s and pos 500 give 60,500.
            return durationInMillis + offsetAfter + pos - offsetAfter;
        }
        return 0;
    }

    @Override
    public boolean isLiveOrLiveShift(PlayableItem playableItem) {
        return playableItem instanceof LivePlayableItem || playableItem instanceof LiveShiftPlayableItem;
    }

    @Override
    public boolean shouldTrackMediapuls(PlayableItem playableItem) {
        // Download items are excluded even when they are also broadcast items.
        return !(playableItem instanceof DownloadPlayableItem) && playableItem instanceof BroadcastPlayableItem;
    }

    @Override
    public long getLengthInMillis(long currentStreamId, PlayableItem playableItem) {
        // Multiplies by 1000; a value of 30 gives 30,000.
        return currentStreamId * 1000;
    }

    @Override
    public int getMediaType(long currentStreamId) {
        // media type codes for the comScore content metadata
        int mediaType;
        // 0 maps to 113, values above 10 map to 112, and everything else, negatives included, maps
        // to 111. For example, 5 gives 111 and 30 gives 112.
        if (currentStreamId == 0) {
            mediaType = 113;
        } else if (currentStreamId > SHORT_FORM_ON_DEMAND_LIMIT) {
            mediaType = 112;
        } else {
            mediaType = 111;
        }
        return mediaType;
    }
}
