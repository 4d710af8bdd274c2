/*
 * Wraps a list response; getBroadcasts returns data's items, or null when data is absent.
 */
package ch.rentevel.broadcasts.entities;

import java.util.List;

public class BroadcastsListResponse {

    public Data data;

    public class Data {
        public int total;
        public List<Broadcast> items;
    }

    public List<Broadcast> getBroadcasts() {
        return data != null ? data.items : null;
    }
}
