/*
 * Wraps a broadcast and its stream URL as a playable item of type "liveshift", whose timeline is
 * measured from the broadcast's begin time and which can chain to a following data source. The end
 * time is read from the broadcast once, at construction. Autoplay is off, and playback starts at
 * the value of getOffsetBefore.
 */
package ch.rentevel.livetv;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.HasBeginEndTimeFrame;
import ch.rentevel.player.HasNextDataSource;
import ch.rentevel.player.HeartBeatable;

import java.util.Date;

public class LiveShiftPlayableItem extends BroadcastPlayableItem implements HeartBeatable, HasNextDataSource, HasBeginEndTimeFrame {

    private final Date endTime;
    private final DataSource nextDataSource;

    LiveShiftPlayableItem(Broadcast broadcast, Uri streamUrl, DataSource nextDataSource) {
        super(broadcast, streamUrl);
        this.nextDataSource = nextDataSource;
        this.endTime = broadcast.getEnd();
        type = "liveshift";
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public boolean shouldAutoPlay() {
        return false;
    }

    @Override
    public long calculateLivePosition(long position) {
        // The live position is the wall-clock time elapsed since the broadcast began, and the
        // position argument is ignored. For example, a begin time of 20:00 with the clock at 20:15
        // gives 900000 ms.
        return System.currentTimeMillis() - getBeginTime().getTime();
    }

    @Override
    public long getStartingPosition() {
        return getOffsetBefore();
    }

    @Override
    public DataSource getNextDataSource() {
        return nextDataSource;
    }

    @Override
    public boolean hasNextDataSource() {
        // The constructor accepts a null next source, which this reports as having nothing to
        // chain to.
        return nextDataSource != null;
    }
}
