package ch.rentevel.pvr.section_list_adapters;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Section-header strategy for broadcast lists: broadcasts that begin on the same calendar day (in
 * the device's time zone) form one section, titled with that day, e.g. "Friday, 03.05.2024".
 * Subclasses change how a broadcast maps to its section.
 */
public class GroupingByDate {

    private static final String SECTION_DATE_FORMAT = "EEEE, dd.MM.yyyy";

    /**
     * Title of the section the broadcast belongs to. A broadcast without begin gets an empty
     * title.
     */
    public String getSectionTitle(Broadcast broadcast) {
        if (broadcast == null || broadcast.getBegin() == null) {
            return "";
        }
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(SECTION_DATE_FORMAT, Locale.getDefault()).format(broadcast.getBegin());
    }

    /**
     * Whether a header goes above current, given the broadcast shown just before it (null for the
     * first row).
     */
    public boolean startsNewSection(Broadcast previous, Broadcast current) {
        return previous == null || !getSectionTitle(previous).equals(getSectionTitle(current));
    }
}
