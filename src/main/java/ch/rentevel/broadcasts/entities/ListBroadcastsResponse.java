/*
 * Holds a broadcast list nested under a data object; getBroadcasts returns null when data is
 * absent.
 */
package ch.rentevel.broadcasts.entities;

import java.util.List;

public class ListBroadcastsResponse {

    public Data data;

    public List<Broadcast> getBroadcasts() {
        if (data != null) {
            return data.items;
        }
        return null;
    }

    public class Data {
        public List<Broadcast> items;
    }
}
