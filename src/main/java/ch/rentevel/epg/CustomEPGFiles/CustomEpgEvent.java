/*
 * Holds one broadcast's id, start, end, title and subtitle as fixed values, plus a focus flag that
 * setFocused changes; isCurrent tests a given time against the event's span.
 */
package ch.rentevel.epg.CustomEPGFiles;

/**
 * One broadcast cell of the grid. Start and end are epoch milliseconds.
 */
public class CustomEpgEvent {

    private final long id;
    private final long start;
    private final long end;
    private final String title;
    private final String subtitle;
    /**
     * The only field that can change after construction.
     */
    private boolean focused;

    public CustomEpgEvent(long id, long start, long end, String title, String subtitle) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.title = title;
        this.subtitle = subtitle;
    }

    public long getId() {
        return id;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * True while the given time lies within [start, end).
     */
    public boolean isCurrent(long now) {
        // With start 1000 and end 2000, a now of 1000 gives true and 2000 gives false, so at a
        // shared boundary only the later of two back-to-back events counts as current.
        return start <= now && now < end;
    }
}
