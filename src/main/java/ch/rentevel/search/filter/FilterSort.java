/*
 * Maps the sort spinner position to a sort order whose toString gives its JSON value, "score" for
 * 0 and "date" for 1.
 */
package ch.rentevel.search.filter;

public enum FilterSort {
    SCORE(0, "score"),
    DATE(1, "date");

    private int index;
    private String jsonValue;

    FilterSort(int enumIndex, String name) {
        this.index = enumIndex;
        jsonValue = name;
    }

    @Override
    public String toString() {
        return jsonValue;
    }

    /**
     * Any index other than 0 or 1 throws IllegalArgumentException, so the stored sort preference
     * must stay within the two entries.
     */
    public static FilterSort getSort(int i) {
        for(FilterSort filterSort: values()) {
            if(filterSort.index == i) {
                return filterSort;
            }
        }

        throw new IllegalArgumentException("Search sort not found!");
    }
}
