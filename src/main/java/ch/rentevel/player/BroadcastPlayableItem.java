/*
 * Builds a playable item from a Broadcast and a stream URI by copying the broadcast's metadata
 * into the inherited fields. It adds the station, the begin and end times, and the offset and
 * heartbeat values, which callers set in seconds. Those values come back in milliseconds as
 * offsets and as a starting position. getMediaSource picks an HLS or DASH ExoPlayer source from
 * the URI's inferred content type.
 */
package ch.rentevel.player;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.stations.Station;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.Date;

public abstract class BroadcastPlayableItem extends AbstractPlayableItem implements HasOffset, HasStartingPoint, HeartBeatable, Trackable {
    private final String TAG = this.getClass().getSimpleName();
    protected long hearthBeat;
    private long offsetBefore;
    private long offsetAfter;
    private Station station;
    private Date beginTime;
    private Date endTime;
    private long uniqueId;
    /**
     * This private field hides the inherited expiration, and the getter and setter below read and
     * write this one.
     */
    private Date expiration;

    public BroadcastPlayableItem(Broadcast broadcast, Uri streamUri) {
        this.streamUri = streamUri;
        this.id = broadcast.getId();
        this.title = broadcast.getTitle();
        this.subtitle = broadcast.getSubtitle();
        this.duration = broadcast.getDuration();
        this.hasCaption = broadcast.hasCaption();
        this.isDualAudio = broadcast.isDualAudio();
        // Uses the XL logo, dark or light by night mode at construction time; a later theme change
        // does not update an item already built.
        this.stationLogoUri = Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath("XL", RentevelApplication.isNightModeOn() ? "dark" : "light"));
        this.expiration = broadcast.getExpiration();
        this.station = broadcast.getStation();
        // The unique id is the broadcast id, the same value as id.
        this.uniqueId = broadcast.getId();
        this.beginTime = broadcast.getBegin();
        this.endTime = broadcast.getEnd();
    }

    public Station getStation() {
        return station;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setOffsetBefore(long offsetBefore) {
        this.offsetBefore = offsetBefore;
    }

    public void setOffsetAfter(long offsetAfter) {
        this.offsetAfter = offsetAfter;
    }

    public void setHearthBeat(long hearthBeat) {
        this.hearthBeat = hearthBeat;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public Date getEndTime() {
        return endTime;
    }

    @Override
    public long getOffsetBefore() {
        // The offset is stored in seconds and returned in milliseconds, so an offsetBefore of 120
        // gives 120000.
        return offsetBefore * 1000;
    }

    @Override
    public long getOffsetAfter() {
        return offsetAfter * 1000;
    }

    @Override
    public long getStartingPosition() {
        // A nonzero heartbeat wins over the offset. For example, heartbeat 0 and offsetBefore 300
        // give 300000 ms, while heartbeat 45 gives 45000 ms whatever the offset is.
        return hearthBeat != 0 ? hearthBeat * 1000 : offsetBefore * 1000;
    }

    @Override
    public MediaSource getMediaSource(Context context) {
        String userAgent = Util.getUserAgent(context, "Rentevel");
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
        Uri uri = getStreamUri();
        int type = Util.inferContentType(uri);
        // Only a URI inferred as HLS gets an HLS source; every other result, unknown types
        // included, is treated as DASH.
        if (type != C.TYPE_HLS) {
            return new DashMediaSource.Factory(httpDataSourceFactory).createMediaSource(uri);
        } else {
            return new HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(uri);
        }
    }
}
