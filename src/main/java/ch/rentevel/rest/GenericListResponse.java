package ch.rentevel.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope of a list answer: {success, data: {total, items}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericListResponse<T> extends GenericResponse<GenericItemsResponse<T>> {

    /**
     * The items of the data node; empty when the answer has no data.
     */
    public List<T> getItems() {
        GenericItemsResponse<T> data = getData();
        return data == null ? new ArrayList<>() : data.getItems();
    }

    public int getTotal() {
        GenericItemsResponse<T> data = getData();
        return data == null ? 0 : data.getTotal();
    }
}
