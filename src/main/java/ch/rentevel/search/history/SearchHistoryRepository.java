/*
 * Store of past search queries as SearchHistory entries. The finders return LiveData, so callers
 * observe results instead of reading them at once. Writes return nothing.
 */
package ch.rentevel.search.history;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Store of past search queries.
 */
public interface SearchHistoryRepository {

    LiveData<SearchHistory> findById(int id);

    LiveData<SearchHistory> findByLabel(String label);

    LiveData<List<SearchHistory>> findAll();

    void insertOrUpdate(SearchHistory searchHistory);

    void delete(SearchHistory searchHistory);

    void deleteAll();
}
