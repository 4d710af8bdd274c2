/*
 * Supplies SearchHistoryRepository values from Module.productRepository in two ways. One is a
 * Factory object holding a DAO provider. The other is a set of static helpers that
 * DaggerSearchComponent calls with a finished DAO. On the Factory path, get leads to
 * provideInstance and then to the proxy, and the DAO is drawn from the provider on every get. As a
 * result, each call yields the result of a new productRepository call.
 */
package ch.rentevel.search;

import ch.rentevel.search.history.SearchHistoryDao;
import ch.rentevel.search.history.SearchHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProductRepositoryFactory implements Factory<SearchHistoryRepository> {
  private final Module module;

  private final Provider<SearchHistoryDao> searchHistoryDaoProvider;

  public Module_ProductRepositoryFactory(
      Module module, Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    this.module = module;
    this.searchHistoryDaoProvider = searchHistoryDaoProvider;
  }

  @Override
  public SearchHistoryRepository get() {
    return provideInstance(module, searchHistoryDaoProvider);
  }

  public static SearchHistoryRepository provideInstance(
      Module module, Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    return proxyProductRepository(module, searchHistoryDaoProvider.get());
  }

  public static Module_ProductRepositoryFactory create(
      Module module, Provider<SearchHistoryDao> searchHistoryDaoProvider) {
    return new Module_ProductRepositoryFactory(module, searchHistoryDaoProvider);
  }

  /**
   * A null result from productRepository throws NullPointerException with the given message, so
   * callers never receive null.
   */
  public static SearchHistoryRepository proxyProductRepository(
      Module instance, SearchHistoryDao searchHistoryDao) {
    return Preconditions.checkNotNull(
        instance.productRepository(searchHistoryDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
