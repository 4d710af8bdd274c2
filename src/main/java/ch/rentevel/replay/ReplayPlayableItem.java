/*
 * A playable replay broadcast that keeps the broadcast following it, so the player can chain to a
 * new ReplayDataSource for it; auto-play is always off.
 */
package ch.rentevel.replay;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.DataSource;
import ch.rentevel.player.HasNextDataSource;

public class ReplayPlayableItem extends BroadcastPlayableItem implements HasNextDataSource {
    private static final String TYPE = "replay";
    private Broadcast next;

    ReplayPlayableItem(Broadcast broadcast, Uri contentUri, Broadcast next) {
        super(broadcast, contentUri);
        this.next = next;
        // Sets the inherited type field to "replay", the same tag ReplayDataSource uses for
        // errors.
        type = TYPE;
    }

    /**
     * Call only when hasNextDataSource is true; otherwise the new data source holds a null
     * broadcast.
     */
    @Override
    public DataSource getNextDataSource() {
        return new ReplayDataSource(next);
    }

    @Override
    public boolean hasNextDataSource() {
        return next != null;
    }

    @Override
    public boolean shouldAutoPlay() {
        return false;
    }
}
