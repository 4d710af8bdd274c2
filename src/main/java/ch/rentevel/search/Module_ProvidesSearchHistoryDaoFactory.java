/*
 * Supplies SearchHistoryDao values by having Module.providesSearchHistoryDao ask the app database
 * for its DAO. In Factory form it holds a database provider, and each get reads the database from
 * it before calling the static proxy. DaggerSearchComponent skips the Factory and calls the proxy
 * directly with the database it already holds.
 */
package ch.rentevel.search;

import ch.rentevel.domainservices.storage.RentevelDatabase;
import ch.rentevel.search.history.SearchHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesSearchHistoryDaoFactory implements Factory<SearchHistoryDao> {
  private final Module module;

  private final Provider<RentevelDatabase> rentevelDatabaseProvider;

  public Module_ProvidesSearchHistoryDaoFactory(
      Module module, Provider<RentevelDatabase> rentevelDatabaseProvider) {
    this.module = module;
    this.rentevelDatabaseProvider = rentevelDatabaseProvider;
  }

  @Override
  public SearchHistoryDao get() {
    return provideInstance(module, rentevelDatabaseProvider);
  }

  public static SearchHistoryDao provideInstance(
      Module module, Provider<RentevelDatabase> rentevelDatabaseProvider) {
    return proxyProvidesSearchHistoryDao(module, rentevelDatabaseProvider.get());
  }

  public static Module_ProvidesSearchHistoryDaoFactory create(
      Module module, Provider<RentevelDatabase> rentevelDatabaseProvider) {
    return new Module_ProvidesSearchHistoryDaoFactory(module, rentevelDatabaseProvider);
  }

  /**
   * If the database returns a null DAO, the null check throws NullPointerException here instead of
   * passing null on.
   */
  public static SearchHistoryDao proxyProvidesSearchHistoryDao(
      Module instance, RentevelDatabase rentevelDatabase) {
    return Preconditions.checkNotNull(
        instance.providesSearchHistoryDao(rentevelDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
