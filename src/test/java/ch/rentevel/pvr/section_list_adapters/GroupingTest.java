/*
 * Checks how broadcasts are split into list sections: GroupingByDate starts a new section when the
 * next broadcast falls on another day, and GroupingByTitle titles each section by the upper-case
 * first letter and puts a title that starts with a digit under "#".
 */
package ch.rentevel.pvr.section_list_adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

import ch.rentevel.broadcasts.entities.Broadcast;

public class GroupingTest {

    /**
     * Builds a broadcast whose begin and end are both the given instant, so one call sets both the
     * title and the time that the groupings read.
     */
    private static Broadcast at(String title, long millis) {
        return Broadcast.testBuilder(millis, title).setBegin(new Date(millis)).setEnd(new Date(millis)).build();
    }

    @Test
    public void broadcastsOfOneDayShareASection() {
        GroupingByDate byDate = new GroupingByDate();
        long noon = 1_700_000_000_000L;
        // With no previous broadcast, the first one always opens a section.
        assertTrue(byDate.startsNewSection(null, at("A", noon)));
        assertFalse(byDate.startsNewSection(at("A", noon), at("B", noon + 60_000L)));
        // One minute later is expected in the same section, and a full day later in a new one.
        assertTrue(byDate.startsNewSection(at("A", noon), at("B", noon + 24 * 3600_000L)));
    }

    @Test
    public void titlesGroupByTheirFirstLetterAndTheRestUnderHash() {
        GroupingByTitle byTitle = new GroupingByTitle();
        assertEquals("S", byTitle.getSectionTitle(at("summit", 0)));
        assertEquals("#", byTitle.getSectionTitle(at("24 hours", 0)));
        // Two titles with the same first letter stay in one section.
        assertFalse(byTitle.startsNewSection(at("Summit", 0), at("Sport", 0)));
    }
}
