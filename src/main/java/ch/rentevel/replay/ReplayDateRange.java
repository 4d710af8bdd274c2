package ch.rentevel.replay;

import ch.rentevel.common.DateRange;

import java.util.Calendar;
import java.util.Date;

/**
 * The time span in which broadcasts can be replayed: the last seven days up to now.
 */
public class ReplayDateRange extends DateRange {

    public static final int REPLAY_DAYS = 7;

    /**
     * From now minus seven days to now.
     */
    public ReplayDateRange() {
        Calendar calendar = Calendar.getInstance();
        end = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -REPLAY_DAYS);
        begin = calendar.getTime();
    }

    /**
     * One calendar day in the device's time zone: 0 is today, -1 yesterday and so on. The day
     * runs from its midnight to the next midnight, but never past now, since later broadcasts
     * cannot be replayed yet.
     */
    public static DateRange createSingleDayRange(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date begin = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date end = calendar.getTime();
        if (end.after(now)) {
            end = now;
        }
        return new DateRange(begin, end);
    }
}
