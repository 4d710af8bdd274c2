package ch.rentevel.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A list node of the backend: {total, items}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericItemsResponse<T> {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<T> items;

    public int getTotal() {
        return total;
    }

    /**
     * A missing items node gives an empty list.
     */
    public List<T> getItems() {
        return items == null ? new ArrayList<>() : items;
    }
}
