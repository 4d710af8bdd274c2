package ch.rentevel.broadcasts.details.popup;

import ch.rentevel.broadcasts.entities.Broadcast;

/**
 * The broadcasts a details popup pages through, in order.
 */
public interface BroadcastPager {

    int getCount();

    Broadcast getBroadcast(int position);

    /**
     * The page shown first.
     */
    int getStartPosition();
}
