/*
 * Player item for one sponsored video. The constructor copies display fields from the video and
 * channel and precomputes tracking values, which it serves through TrackableItem to the external
 * tracker and through the content type and place getters to the internal tracker. It links to the
 * next data source for continuous play and builds an ExoPlayer MediaSource from the video URL,
 * choosing HLS or DASH.
 */
package ch.rentevel.sponsored;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.player.AbstractPlayableItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.HasNextDataSource;
import ch.rentevel.player.HasNoDuration;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class SponsoredContentPlayableItem extends AbstractPlayableItem implements TrackableItem, HasNoDuration, HasNextDataSource {

    private static final String TRACKING_PLACE = "channelvideo";
    private static final String PLAYABLE_ITEM_TYPE = "sponsored";

    private static final String TAG = SponsoredContentPlayableItem.class.getSimpleName();

    private final String trackingContentType;
    private final String trackingCategoryId;
    private final String trackingId;
    private final String trackingVideoId;
    private final String trackingCode;

    private DataSource nextDataSource;
    private Video video;

    SponsoredContentPlayableItem(Channel channel, Video video, DataSource nextDataSource) {
        this.id = video.getId();
        // The type carries the channel id, for example channel 12 gives "sponsored_12".
        this.type = PLAYABLE_ITEM_TYPE + "_" + channel.getId();
        // Duration starts at 0 and is set later through setDuration.
        this.duration = 0;

        this.title = video.getTitle();
        this.subtitle = video.getSubtitle();

        this.stationLogoUri = channel.getChannelLogoUri();
        // The stream URI is parsed from the HD URL, whereas getMediaSource builds playback from
        // the standard URL.
        this.streamUri = Uri.parse(video.getHdUrl());

        // Joins channel and video ids, for example channel 12 and video 345 give "12-345".
        trackingContentType = channel.getId() + "-" + video.getId();
        // The category tracking id is taken from the channel category whose id matches the video's
        // category id.
        trackingCategoryId = channel.getCategoryById(video.getCategoryId()).getTrackingId();
        trackingCode = channel.getTrackingCode();
        trackingId = channel.getTrackingId();
        trackingVideoId = video.getTrackingId();

        this.nextDataSource = nextDataSource;
        this.video = video;
    }

    @Override
    public String getTrackingCode() {
        return trackingCode;
    }

    @Override
    public String getTrackingId() {
        return trackingId;
    }

    @Override
    public String getTrackingCategoryId() {
        return trackingCategoryId;
    }

    @Override
    public String getTrackingVideoId() {
        return trackingVideoId;
    }

    String getSponsoredContentTrackingContentType() {
        return trackingContentType;
    }

    String getSponsoredContentTrackingPlace() {
        return TRACKING_PLACE;
    }

    @Override
    public void setDuration(long duraton) {
        this.duration = duraton;

    }

    @Override
    public DataSource getNextDataSource() {
        return nextDataSource;
    }

    @Override
    public boolean hasNextDataSource() {
        // A null next source marks this as the last item in the sequence.
        return nextDataSource != null;
    }

    @Override
    public boolean shouldAutoPlay() {
        return true;
    }

    @Override
    public MediaSource getMediaSource(Context context) {
        // The user agent is built by ExoPlayer's Util from the name "Rentevel" and the app and
        // library details.
        DefaultDataSourceFactory dataSource = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Rentevel"));
        // ExoPlayer infers the type from the URL's extension, for example ".m3u8" gives HLS and
        // ".mpd" gives DASH.
        int type = Util.inferContentType(video.getUrl());

        if (type == (C.TYPE_HLS)) {
            return new HlsMediaSource.Factory(dataSource)
                    .createMediaSource(Uri.parse(video.getUrl()));
        }
        if (type == (C.TYPE_OTHER)) {
            // For URLs of unknown type, a path ending in "hls" in any case, such as
            // ".../stream/HLS", is played as HLS, and anything else falls back to DASH.
            if (video.getUrl().toLowerCase().endsWith("hls")) {
                return new HlsMediaSource.Factory(dataSource)
                        .createMediaSource(Uri.parse(video.getUrl()));
            }
            return new DashMediaSource.Factory(dataSource)
                    .createMediaSource(Uri.parse(video.getUrl()));
        }
        // Any other inferred type, including DASH itself, is played through a DASH source.
        return new DashMediaSource.Factory(dataSource)
                .createMediaSource(Uri.parse(video.getUrl()));
    }
}
