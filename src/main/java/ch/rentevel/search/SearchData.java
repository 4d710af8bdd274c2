/*
 * Jackson target for a search response body: a total count, a success flag and one item list per
 * result source, each under its own JSON key. A key the server leaves out leaves its field null.
 * That is why every SearchClient method filters or null-checks its own section before reading the
 * items.
 */
package ch.rentevel.search;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.rest.GenericItemsResponse;
import ch.rentevel.stations.Station;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Representation of the data node in the search response
 */
class SearchData {

    @JsonProperty("total")
    private int total;

    @JsonProperty("success")
    private boolean success;

    /**
     * Read by fetchEpgBroadcasts.
     */
    @JsonProperty("epg")
    private GenericItemsResponse<Broadcast> resultEpg;

    @JsonProperty("replay")
    private GenericItemsResponse<Broadcast> resultReplay;

    @JsonProperty("recordings")
    private GenericItemsResponse<Broadcast> resultRecordings;

    /**
     * Read by fetchStations; station items, not broadcasts.
     */
    @JsonProperty("station")
    private GenericItemsResponse<Station> resultStation;

    /**
     * Read by fetchLiveBroadcasts, which sends the same request parameters as fetchStations.
     */
    @JsonProperty("live")
    private GenericItemsResponse<Broadcast> resultLiveStation;

    /**
     * Read by fetchPersons.
     */
    @JsonProperty("person")
    private GenericItemsResponse<Person> resultPerson;

    /**
     * Filled by both community searches; the key matches the source value that QueryBuilder sends.
     */
    @JsonProperty("community_record")
    private GenericItemsResponse<Broadcast> communityBroadcasts;

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GenericItemsResponse<Broadcast> getResultEpg() {
        return resultEpg;
    }

    public GenericItemsResponse<Broadcast> getResultReplay() {
        return this.resultReplay;
    }

    public GenericItemsResponse<Broadcast> getResultRecordings() {
        return this.resultRecordings;
    }

    public GenericItemsResponse<Station> getResultStation() {
        return this.resultStation;
    }

    public GenericItemsResponse<Broadcast> getResultLiveStation() {
        return this.resultLiveStation;
    }

    public GenericItemsResponse<Person> getResultPerson() {
        return this.resultPerson;
    }

    public GenericItemsResponse<Broadcast> getCommunityBroadcasts() {
        return communityBroadcasts;
    }
}
