/*
 * Maps the prefix spinner position to a search prefix whose toString gives its JSON value, and
 * maps that value back to the constant.
 */
package ch.rentevel.search.filter;

public enum FilterPrefix {
    QUERY(0, "query"),
    NAME(1, "name"),
    TITLE(2, "title"),
    EXACT(3, "exact"),
    LIVE(4, "live");

    private int index;
    private String jsonValue;

    FilterPrefix(int enumIndex, String name) {
        this.index = enumIndex;
        jsonValue = name;
    }

    @Override
    public String toString() {
        return jsonValue;
    }

    /**
     * Looks up by stored index, so 2 gives TITLE; any value outside 0 to 4 throws
     * IllegalArgumentException.
     */
    public static FilterPrefix getPrefix(int i) {
        for(FilterPrefix filterPrefix: values()) {
            if(filterPrefix.index == i) {
                return filterPrefix;
            }
        }

        throw new IllegalArgumentException("Search prefix not found!");
    }

    /**
     * Returns the constant whose JSON value equals name exactly, so "live" gives LIVE, while
     * "Live" or null finds no match and throws IllegalArgumentException.
     */
    public static FilterPrefix getFilterIndexFromName(String name) {
        for(FilterPrefix filterPrefix: values()) {
            if(filterPrefix.jsonValue.equals(name)) {
                return filterPrefix;
            }
        }

        throw new IllegalArgumentException("Search prefix not found!");
    }
}
