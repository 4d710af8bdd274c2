/*
 * Keeps broadcasts in memory as a map from day to station id to broadcast list, with every access
 * made under the instance's lock. Days match by exact Date equality, so a lookup hits only when it
 * uses the same instant as the put; EpgModel always passes midnight dates from createDateList.
 */
package ch.rentevel.epg;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.stations.Station;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpgCache {
    private Map<Date, Map<Long, List<Broadcast>>> cache;

    public EpgCache() {
        this.cache = new HashMap<>();
    }

    public void put(Station station, Date day, List<Broadcast> broadcasts) {
        // put, get, containsKey and clear all take the same lock.
        synchronized (this) {
            Map<Long, List<Broadcast>> map;
            // The first put for a day creates its inner map; a second put for the same station and
            // day replaces the earlier list.
            if (!cache.containsKey(day)) {
                map = new HashMap<>();
                cache.put(day, map);
            } else {
                map = cache.get(day);
            }
            map.put(station.getId(), broadcasts);
        }
    }

    public synchronized List<Broadcast> get(Station station, Date day) {
        if (!cache.containsKey(day)) {
            // null means the day or the station has not been stored; containsKey tells that apart
            // from a stored list.
            return null;
        }
        Map<Long, List<Broadcast>> byStation = cache.get(day);
        return byStation.get(station.getId());
    }

    public synchronized Boolean containsKey(Date day, Station station) {
        if (!cache.containsKey(day)) {
            return false;
        }
        Map<Long, List<Broadcast>> byStation = cache.get(day);
        return byStation.containsKey(station.getId());
    }

    public void clear() {
        synchronized (this) {
            cache.clear();
        }
    }
}
