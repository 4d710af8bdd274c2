package ch.rentevel.stations;

import ch.rentevel.stations.entities.Station;

import java.util.HashMap;
import java.util.List;

/**
 * Stations persistence. Between beginTransaction and finishTransaction, save(Station) only queues
 * the station, and finishTransaction reports whether all were written. Each beginTransaction needs
 * a matching finishTransaction, otherwise single saves stay queued.
 */
public interface StationsDaoI {

    /**
     * Prepare the station saving. Stations provided with <code>save</code> method after this method call will be saved in one transaction to
     * speed up saving.
     */
    void beginTransaction();

    /**
     * Execute the stations transaction started with <code>beginTransaction</code> method.
     *
     * @return true if all stations were saved correctly
     */
    boolean finishTransaction();

    /**
     * Save the given list of stations to database.
     *
     * @param station list of stations to save.
     * @return true if all stations were saved successfully
     */
    boolean save(List<Station> station);

    /**
     * Save the given station to database.
     *
     * @param station station to save.
     * @return true if the station was saved successfully
     */
    boolean save(Station station);

    /**
     * Delete the station in database.
     *
     * @param station station to delete in db
     * @return true if the station was successfully deleted
     */
    boolean delete(Station station);

    /**
     * Get all stations in the db.
     *
     * @return All stations stored in the db.
     */
    HashMap<Long, Station> getAll();

    /**
     * Remove all stations.
     */
    void truncate();

    /**
     * Get the station from database.
     *
     * @return the station with the given id, or null if there is none
     */
    Station findOne(long stationId);
}
