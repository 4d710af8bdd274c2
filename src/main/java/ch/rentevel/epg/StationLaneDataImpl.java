/*
 * Plain holder pairing a station with its broadcasts, which RentevelEpgData.add merges into guide
 * lanes.
 */
package ch.rentevel.epg;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.stations.Station;

import java.util.ArrayList;
import java.util.List;

public class StationLaneDataImpl implements EpgMvp.StationLaneData {

    private Station station;
    private List<Broadcast> broadcasts;

    public StationLaneDataImpl(Station station) {
        this.station = station;
        // Starts with an empty mutable list, so callers can add broadcasts later.
        broadcasts = new ArrayList<>();
    }

    public StationLaneDataImpl(Station station, List<Broadcast> broadcasts) {
        this.station = station;
        // Keeps the given list itself, so later changes to it show through getBroadcasts.
        this.broadcasts = broadcasts;
    }

    @Override
    public Station getStation() {
        return station;
    }

    @Override
    public List<Broadcast> getBroadcasts() {
        return broadcasts;
    }
}
