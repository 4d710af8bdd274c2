/*
 * Exposes search history reads and writes over the DAO. Reads return the DAO's LiveData, while
 * each write goes to a fresh AsyncTask so the database work runs off the calling thread. The task
 * classes are static and hold only their own DAO reference, so they keep no link to the data
 * source. Writes return at once, and their effect shows up only through the LiveData reads, which
 * update when the table changes.
 */
package ch.rentevel.search.history;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

import javax.inject.Inject;

public class SearchHistoryDataSource implements SearchHistoryRepository {

    private SearchHistoryDao searchHistoryDao;


    @Inject
    public SearchHistoryDataSource(SearchHistoryDao searchHistoryDao) {
        this.searchHistoryDao = searchHistoryDao;
    }


    @Override
    public LiveData<SearchHistory> findById(int id) {
        return searchHistoryDao.findById(id);
    }

    @Override
    public LiveData<SearchHistory> findByLabel(String label) {
        return searchHistoryDao.findByLabel(label);
    }

    @Override
    public LiveData<List<SearchHistory>> findAll() {
        return searchHistoryDao.findAll();
    }

    @Override
    public void insertOrUpdate(SearchHistory searchHistory) {
        // A new task is made on every call, since an AsyncTask instance can be executed only once.
        new InsertSearchHistory(searchHistoryDao).execute(searchHistory);
    }

    @Override
    public void delete(SearchHistory searchHistory) {
        new DeleteSearchHistory(searchHistoryDao).execute(searchHistory);
    }

    @Override
    public void deleteAll() {
        new DeleteAllSearchHistory(searchHistoryDao).execute();
    }


    private static class InsertSearchHistory extends AsyncTask<SearchHistory, Void, Void> {

        private SearchHistoryDao searchHistoryDao;

        InsertSearchHistory(SearchHistoryDao dao) {
            searchHistoryDao = dao;
        }

        @Override
        protected Void doInBackground(final SearchHistory... params) {
            // Only the first entry passed to execute is considered, and it is written only when
            // the label lookup returns a non-null value.
            if (searchHistoryDao.findByLabel(params[0].getLabel()) != null) {
                searchHistoryDao.insertOrUpdate(params[0]);
            }
            return null;
        }
    }

    private static class DeleteSearchHistory extends AsyncTask<SearchHistory, Void, Void> {

        private SearchHistoryDao searchHistoryDao;

        DeleteSearchHistory(SearchHistoryDao dao) {
            searchHistoryDao = dao;
        }

        @Override
        protected Void doInBackground(final SearchHistory... params) {
            // Only params[0] is deleted; any further entries passed to execute are ignored.
            searchHistoryDao.delete(params[0]);
            return null;
        }
    }

    private static class DeleteAllSearchHistory extends AsyncTask<Void, Void, Void> {

        private SearchHistoryDao searchHistoryDao;

        DeleteAllSearchHistory(SearchHistoryDao dao) {
            searchHistoryDao = dao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            searchHistoryDao.deleteAll();
            return null;
        }
    }
}
