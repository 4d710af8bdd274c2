/*
 * Creates SearchHistoryDataSource instances for Dagger, each built with a DAO taken from the
 * provider at that moment. get delegates to provideInstance, which asks the provider once per
 * instance, so nothing is cached here. newSearchHistoryDataSource builds an instance from a DAO
 * already at hand.
 */
package ch.rentevel.search.history;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHistoryDataSource_Factory implements Factory<SearchHistoryDataSource> {
  private final Provider<SearchHistoryDao> searchHistoryDaoProvider;

  public SearchHistoryDataSource_Factory(Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    this.searchHistoryDaoProvider = searchHistoryDaoProvider;
  }

  @Override
  public SearchHistoryDataSource get() {
    return provideInstance(searchHistoryDaoProvider);
  }

  /**
   * Every call makes a new data source; sharing one instance depends on scoping applied outside
   * this factory.
   */
  public static SearchHistoryDataSource provideInstance(
      Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    return new SearchHistoryDataSource(searchHistoryDaoProvider.get());
  }

  public static SearchHistoryDataSource_Factory create(
      Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    return new SearchHistoryDataSource_Factory(searchHistoryDaoProvider);
  }

  public static SearchHistoryDataSource newSearchHistoryDataSource(
      SearchHistoryDao searchHistoryDao) {
    return new SearchHistoryDataSource(searchHistoryDao);
  }
}
