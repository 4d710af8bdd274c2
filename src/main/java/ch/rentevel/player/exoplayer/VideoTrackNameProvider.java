/*
 * Builds a track label from a format's height, frame rate and bitrate. Any value that is not
 * positive is skipped, and the remaining parts are joined with a separator character between
 * spaces.
 */
package ch.rentevel.player.exoplayer;

import android.content.res.Resources;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;

public class VideoTrackNameProvider implements TrackNameProvider {
    /**
     * Code point of the separator placed between label parts.
     */
    private static final int DOT = 0x2022;
    private static final char SPACE = ' ';
    private Resources resources;

    public VideoTrackNameProvider(Resources resources) {
        this.resources = resources;
    }

    /**
     * Returns a name for a given track.
     *
     * @param format The track format.
     * @return A name for the track.
     */
    @Override
    public String getTrackName(Format format) {
        StringBuilder trackName = new StringBuilder();
        if (format.height > 0) {
            trackName.append(format.height).append("p");
        }
        if (format.frameRate > 0) {
            if (trackName.length() > 0) {
                trackName.append(SPACE).appendCodePoint(DOT).append(SPACE);
            }
            // The frame rate is truncated, so 29.97 shows as 29fps.
            trackName.append((int) format.frameRate).append("fps");
        }
        if (format.bitrate > 0) {
            if (trackName.length() > 0) {
                trackName.append(SPACE).appendCodePoint(DOT).append(SPACE);
            }
            // The bitrate is integer-divided by 1000, so 3,000,000 gives 3000kbps and anything
            // below 1000 shows 0kbps. Height 720, 25 fps and that bitrate give 720p, 25fps and
            // 3000kbps joined by separators.
            trackName.append(format.bitrate / 1000).append("kbps");
        }
        // If none of the three values is positive, the name is empty.
        return trackName.toString();
    }
}
