/*
 * Playable item for a live broadcast. It is tagged with type "live", keeps the broadcast's end
 * time and a data source for the following broadcast, and converts player positions into positions
 * within the broadcast. It starts at offsetBefore and never auto-plays.
 */
package ch.rentevel.livetv;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.HasBeginEndTimeFrame;
import ch.rentevel.player.HasNextDataSource;
import ch.rentevel.player.HeartBeatable;
import ch.rentevel.player.IsLive;

import java.util.Date;

public class LivePlayableItem extends BroadcastPlayableItem implements IsLive, HeartBeatable, HasNextDataSource, HasBeginEndTimeFrame {
    private static final String TYPE = "live";
    private final DataSource nextDataSource;
    private final Date endTime;

    /**
     * The end time is captured here from the broadcast and does not change later.
     */
    LivePlayableItem(Broadcast broadcast, Uri uri, DataSource dataSource) {
        super(broadcast, uri);
        this.nextDataSource = dataSource;
        this.endTime = broadcast.getEnd();
        super.type = TYPE;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public long calculateLivePosition(long position) {
        if (getBeginTime().getTime() > position) {
            return position;
        }
        if (position < 0) {
            return 0;
        } else {
            return position - getBeginTime().getTime();
        }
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
        return nextDataSource != null;
    }

    @Override
    public boolean shouldAutoPlay() {
        return false;
    }
}
