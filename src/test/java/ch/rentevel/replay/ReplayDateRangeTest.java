/*
 * Checks the ranges built by ReplayDateRange.createSingleDayRange, whose argument is a day offset
 * from today: a past day spans local midnight to the next midnight, and today's range ends at the
 * moment it is created.
 */
package ch.rentevel.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

import ch.rentevel.common.DateRange;

public class ReplayDateRangeTest {

    @Test
    public void aPastDayRunsFromMidnightToMidnight() {
        DateRange yesterday = ReplayDateRange.createSingleDayRange(-1);
        Calendar begin = Calendar.getInstance();
        begin.setTime(yesterday.getBegin());
        assertEquals(0, begin.get(Calendar.HOUR_OF_DAY));
        // Adding one calendar day rather than 24 hours keeps the expected end at the next midnight
        // on days with a daylight-saving change.
        begin.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(begin.getTime(), yesterday.getEnd());
    }

    @Test
    public void todayEndsNow() {
        long before = System.currentTimeMillis();
        DateRange today = ReplayDateRange.createSingleDayRange(0);
        // The end must lie between the two clock readings taken around the call.
        assertFalse(today.getEnd().getTime() < before);
        assertTrue(today.getEnd().getTime() <= System.currentTimeMillis());
    }
}
