package ch.rentevel.search.history;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room access to the search history table. Writes must not run on the main thread.
 */
@Dao
public interface SearchHistoryDao {

    /**
     * Replaces an entry with the same id or label.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(SearchHistory searchHistory);

    @Delete
    void delete(SearchHistory searchHistory);

    @Query("DELETE FROM SearchHistory")
    void deleteAll();

    @Query("SELECT * FROM SearchHistory")
    LiveData<List<SearchHistory>> findAll();

    @Query("SELECT * FROM SearchHistory where searchHistoryId = :id")
    LiveData<SearchHistory> findById(int id);

    @Query("SELECT * FROM SearchHistory where label = :label")
    LiveData<SearchHistory> findByLabel(String label);
}
