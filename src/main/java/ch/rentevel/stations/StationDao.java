/*
 * Declares the Room queries and writes for stored station entities, and Room supplies the
 * implementation.
 */
package ch.rentevel.stations;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

/**
 * Room access to the `stations` table.
 */
@Dao
public interface StationDao {

    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StationEntity station);

    @Delete
    void delete(StationEntity station);

    /**
     * When no row matches, the Single signals an error rather than emitting null.
     */
    @Query("SELECT * FROM stations WHERE id = :id LIMIT 1")
    Single<StationEntity> findOneById(long id);

    @Query("SELECT * FROM stations")
    Single<List<StationEntity>> fetchaAll();
}
