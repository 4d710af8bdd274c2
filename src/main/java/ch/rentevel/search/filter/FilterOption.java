package ch.rentevel.search.filter;

/**
 * Parameters of one search request. The defaults are the first choice of each filter setting (the
 * free query prefix, score sort, no language); each lane owns its instance, because the data loaders
 * write their paging position into it.
 */
public class FilterOption {

    /**
     * Broadcast lists ask for flags and the primary image, like the other broadcast list calls.
     */
    private static final String DEFAULT_EXPAND = "flags,primary_image";

    private String query;
    private boolean allStations = false;
    private String prefix = FilterPrefix.QUERY.toString();
    private String sort = FilterSort.SCORE.toString();
    private String language = FilterLanguage.NO.toString();
    private String source;
    private String options;
    private int skip = 0;
    private int limit = 0;
    private String expand = DEFAULT_EXPAND;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean isAllStations() {
        return allStations;
    }

    public void setAllStations(boolean allStations) {
        this.allStations = allStations;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }
}
