/*
 * Builds a mutable query map of string keys and string values for broadcast listing requests. Each
 * fluent setter writes one key. Setters for genre, tags, station and broadcast append to a
 * comma-joined list, while all other setters overwrite the earlier value.
 */
package ch.rentevel.broadcasts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class BroadcastsFilterBuilder {

    /**
     * Values for sortBy; a SORT_BY_STATION value and the STATION_IDS key are both the string
     * "station", but one is a value and the other is a key.
     */
    public static final String SORT_BY_TIME = "time";
    public static final String SORT_BY_STATION = "station";
    /**
     * Created once per builder and handed out by build, so it holds every filter set so far.
     */
    private HashMap<String, String> values;
    private static final String USER_ID = "userId";
    private static final String GENRE = "genre";
    private static final String TAGS = "tags";
    private static final String BEGIN = "begin";
    private static final String END = "end";
    private static final String STATION_IDS = "station";
    private static final String QUERY = "query";
    private static final String ALL_STATIONS_FLAG = "allstations";
    private static final String SORT = "sort";
    private static final String SKIP = "skip";
    private static final String LIMIT = "limit";
    private static final String BROADCASTS = "broadcast";

    public BroadcastsFilterBuilder() {
        values = new HashMap<>();
    }

    public BroadcastsFilterBuilder userId(long userId) {
        values.put(USER_ID, String.valueOf(userId));
        return this;
    }

    /**
     * Repeated calls join the ids with commas: genre("3") and then genre("7") leave "3,7" under
     * the genre key.
     */
    public BroadcastsFilterBuilder genre(String genreId) {
        String genres = values.get(GENRE);
        genres = genres != null ? genres + "," + genreId : genreId;
        values.put(GENRE, genres);
        return this;
    }

    public BroadcastsFilterBuilder tags(String value) {
        String tags = values.get(TAGS);
        tags = tags != null ? tags + "," + value : value;
        values.put(TAGS, tags);
        return this;
    }

    /**
     * The string is stored as given and is not parsed or checked, so the caller must supply the
     * ISO form.
     */
    public BroadcastsFilterBuilder beginAt(String timeInIso) {
        values.put(BEGIN, timeInIso);
        return this;
    }

    public BroadcastsFilterBuilder endAt(String timeInIso) {
        values.put(END, timeInIso);
        return this;
    }

    /**
     * Ids accumulate like genres, so station(5) followed by station(9) gives "5,9"; the first id
     * is converted with String.valueOf to avoid a null prefix.
     */
    public BroadcastsFilterBuilder station(long stationId) {
        String stations = values.get(STATION_IDS);
        stations = stations != null ? stations + "," + stationId : String.valueOf(stationId);
        values.put(STATION_IDS, stations);
        return this;
    }

    /**
     * Overwrites any earlier query, unlike the list setters.
     */
    public BroadcastsFilterBuilder query(String query) {
        values.put(QUERY, query);
        return this;
    }

    public BroadcastsFilterBuilder broadcast(long broadcastId) {
        String broadcasts = values.get(BROADCASTS);
        broadcasts = broadcasts != null ? broadcasts + "," + broadcastId : String.valueOf(broadcastId);
        values.put(BROADCASTS, broadcasts);
        return this;
    }

    public BroadcastsFilterBuilder allStations(boolean allStations) {
        values.put(ALL_STATIONS_FLAG, String.valueOf(allStations));
        return this;
    }

    public BroadcastsFilterBuilder sortBy(@SortType String sortProperty) {
        values.put(SORT, sortProperty);
        return this;
    }

    public BroadcastsFilterBuilder skip(int skip) {
        values.put(SKIP, String.valueOf(skip));
        return this;
    }

    public BroadcastsFilterBuilder limit(int limit) {
        values.put(LIMIT, String.valueOf(limit));
        return this;
    }

    /**
     * Returns the builder's own map rather than a snapshot, so setters called after build also
     * change the returned map.
     */
    public HashMap<String, String> build() {
        return values;
    }

    /**
     * Source-only marker on sortBy's parameter; it holds no values and performs no check at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SortType {
    }

}
