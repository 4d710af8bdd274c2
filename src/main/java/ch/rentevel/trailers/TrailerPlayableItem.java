/*
 * Playable item for a trailer: the constructor copies ids, titles and duration from the Trailer
 * and Broadcast and the stream URI from the fetched TrailerData. getMediaSource turns that URI
 * into an HLS source for ExoPlayer. Captions and dual audio are always off.
 */
package ch.rentevel.trailers;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.AbstractPlayableItem;
import ch.rentevel.player.Trackable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class TrailerPlayableItem extends AbstractPlayableItem implements Trackable {

    private static final String TYPE_PREFIX = "trailer_";

    TrailerPlayableItem(TrailerData data, Trailer trailer, Broadcast broadcast) {
        id = trailer.getId();
        title = broadcast.getTitle();
        // Type combines the prefix with the broadcast id, not the trailer id; broadcast 42 gives
        // trailer_42.
        type = TYPE_PREFIX + broadcast.getId();
        subtitle = broadcast.getSubtitle();
        hasCaption = false;
        isDualAudio = false;
        streamUri = Uri.parse(data.getStream());
        duration = trailer.getDuration();

        // The logo is set only when the broadcast has a station with logos; otherwise
        // stationLogoUri keeps its inherited value.
        if (broadcast.getStation() != null && broadcast.getStation().getStationLogos() != null) {
            String logoSize = "L";
            // Large logo, themed to match night mode.
            String logoTheme = RentevelApplication.isNightModeOn() ? "dark" : "light";
            stationLogoUri = Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath(logoSize, logoTheme));
        }
    }

    @Override
    public MediaSource getMediaSource(Context context) {
        // The user agent combines the app name with the context's package details and is sent with
        // each HLS request.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Rentevel"));
        return new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(getStreamUri());
    }

    @Override
    public String getTrackingPlace() {
        // Fixed place name for tracking, the same for every trailer.
        return "trailer";
    }
}
