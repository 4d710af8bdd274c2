/*
 * Declares how the search screen's dependencies are made. The DAO comes from the app database, and
 * the history repository wraps that DAO. The presenter is assembled from a SearchModel that
 * combines context, client, user container and preferences, together with the keyboard manager and
 * the repository.
 */
package ch.rentevel.search;

import android.content.Context;

import ch.rentevel.common.KeyboardManager;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.domainservices.storage.RentevelDatabase;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.history.SearchHistoryDao;
import ch.rentevel.search.history.SearchHistoryDataSource;
import ch.rentevel.search.history.SearchHistoryRepository;

import dagger.Provides;

@dagger.Module
class Module {

  @Provides
  SearchHistoryDao providesSearchHistoryDao(RentevelDatabase database) {
    return database.getSearchHistoryDao();
  }

  /**
   * Binds the SearchHistoryRepository type to a SearchHistoryDataSource built over the DAO that is
   * passed in.
   */
  @Provides
  SearchHistoryRepository productRepository(SearchHistoryDao searchHistoryDao) {
    return new SearchHistoryDataSource(searchHistoryDao);
  }

  /**
   * The keyboard manager and the history repository go straight to SearchPresenter. The other four
   * inputs are first wrapped into a SearchModel.
   */
  @Provides
  SearchMvp.Presenter providesPresenter(
      SearchClient searchClient,
      Context context,
      UserContainer userContainer,
      KeyboardManager keyboardManager,
      SearchHistoryRepository searchHistoryRepository,
      Preferences preferences) {
    return new SearchPresenter(
        new SearchModel(context, searchClient, userContainer, preferences), keyboardManager, searchHistoryRepository);
  }
}
