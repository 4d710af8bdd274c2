package ch.rentevel.pvr.section_list_adapters;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.Locale;

/**
 * Section-header strategy for lists sorted by name: broadcasts whose titles start with the same
 * letter form one section, titled with that capital letter. Titles starting with anything other
 * than a letter share the section "#".
 */
public class GroupingByTitle extends GroupingByDate {

    private static final String OTHER_SECTION = "#";

    @Override
    public String getSectionTitle(Broadcast broadcast) {
        if (broadcast == null || broadcast.getTitle() == null) {
            return OTHER_SECTION;
        }
        String title = broadcast.getTitle().trim();
        if (title.isEmpty() || !Character.isLetter(title.charAt(0))) {
            return OTHER_SECTION;
        }
        return title.substring(0, 1).toUpperCase(Locale.getDefault());
    }
}
