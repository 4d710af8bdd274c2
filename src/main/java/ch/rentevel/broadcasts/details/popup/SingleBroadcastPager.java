/*
 * Fits one Broadcast to the BroadcastPager contract: the count is 1, the start position is 0, and
 * position 0 is the only valid index.
 */
package ch.rentevel.broadcasts.details.popup;

import ch.rentevel.broadcasts.entities.Broadcast;

/**
 * A pager with exactly one page: the given broadcast.
 */
public class SingleBroadcastPager implements BroadcastPager {

    private final Broadcast broadcast;

    public SingleBroadcastPager(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Broadcast getBroadcast(int position) {
        if (position != 0) {
            // Any other position, negative ones included, fails at once instead of returning the
            // single broadcast.
            throw new IndexOutOfBoundsException("SingleBroadcastPager has one page, asked for " + position);
        }
        return broadcast;
    }

    @Override
    public int getStartPosition() {
        return 0;
    }
}
