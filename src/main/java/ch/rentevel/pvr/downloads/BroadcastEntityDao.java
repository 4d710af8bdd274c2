/*
 * Declares Room operations on BroadcastEntity rows in `broadcasts`, which Room implements. Both
 * inserts replace a row with the same key, and insertC emits the new row id. getOneById blocks and
 * yields null when no row matches, while findOneById fails with EmptyResultSetException.
 */
package ch.rentevel.pvr.downloads;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

/**
 * Room access to the `broadcasts` table, which keeps the data of downloaded broadcasts.
 */
@Dao
public interface BroadcastEntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BroadcastEntity broadcast);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertC(BroadcastEntity broadcast);

    @Delete
    void delete(BroadcastEntity broadcast);

    @Query("SELECT * FROM broadcasts WHERE id = :id LIMIT 1")
    BroadcastEntity getOneById(long id);

    @Query("SELECT * FROM broadcasts WHERE id = :id LIMIT 1")
    Single<BroadcastEntity> findOneById(long id);
}
