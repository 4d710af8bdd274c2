package ch.rentevel.search.filter;

/**
 * Search sources. toString returns the wire value sent as "source", which is also the key of the
 * matching section in the search response.
 */
public enum FilterSource {
    STATION("station"),
    REPLAY("replay"),
    RECORDINGS("recordings"),
    COMMUNITY("community_record"),
    EPG("epg"),
    PERSON("person");

    private final String jsonValue;

    FilterSource(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @Override
    public String toString() {
        return jsonValue;
    }
}
