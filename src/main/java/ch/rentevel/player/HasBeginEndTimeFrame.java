/*
 * Item with begin and end dates that computes a live position.
 */
package ch.rentevel.player;

import java.util.Date;

public interface HasBeginEndTimeFrame {
    Date getBeginTime();
    Date getEndTime();
    long calculateLivePosition(long timeUtc);
}
