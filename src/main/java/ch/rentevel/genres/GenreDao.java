/*
 * Room DAO for genre rows. Both inserts replace any row whose key conflicts, and delete matches by
 * primary key. Both reads run as RxJava Singles, one by id and one ordered by the sort column.
 */
package ch.rentevel.genres;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

/**
 * Room access to the `genres` table.
 */
@Dao
public interface GenreDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GenreEntity genre);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(GenreEntity... genres);

    @Delete
    void delete(GenreEntity genre);

    /**
     * If no row has this id, Room's Single signals an error instead of emitting null.
     */
    @Query("SELECT * FROM genres WHERE id = :id LIMIT 1")
    Single<GenreEntity> findOneById(long id);

    @Query("SELECT * FROM genres ORDER BY sort ASC")
    Single<List<GenreEntity>> fetchaAll();
}
