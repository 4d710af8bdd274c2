/*
 * Supplies the SearchHistoryDao that the repository factory consumes, as a Dagger Factory around
 * SearchModule. get calls provideInstance, which takes the RentevelDatabase from its provider at
 * that moment and passes it to proxyProvidesSearchHistoryDao. Because nothing is cached here, each
 * get asks the module for a DAO again.
 */
package ch.rentevel.search;

import ch.rentevel.domainservices.storage.RentevelDatabase;
import ch.rentevel.search.history.SearchHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Obtains SearchHistoryDao from RentevelDatabase through SearchModule.providesSearchHistoryDao.
 */
public final class SearchModule_ProvidesSearchHistoryDaoFactory implements Factory<SearchHistoryDao> {
    private final SearchModule module;

    private final Provider<RentevelDatabase> rentevelDatabaseProvider;

    public SearchModule_ProvidesSearchHistoryDaoFactory(
            SearchModule module, Provider<RentevelDatabase> rentevelDatabaseProvider) {
        this.module = module;
        this.rentevelDatabaseProvider = rentevelDatabaseProvider;
    }

    @Override
    public SearchHistoryDao get() {
        return provideInstance(module, rentevelDatabaseProvider);
    }

    public static SearchHistoryDao provideInstance(
            SearchModule module, Provider<RentevelDatabase> rentevelDatabaseProvider) {
        // The database is fetched from its provider on every call, not once at construction.
        return proxyProvidesSearchHistoryDao(module, rentevelDatabaseProvider.get());
    }

    public static SearchModule_ProvidesSearchHistoryDaoFactory create(
            SearchModule module, Provider<RentevelDatabase> rentevelDatabaseProvider) {
        return new SearchModule_ProvidesSearchHistoryDaoFactory(module, rentevelDatabaseProvider);
    }

    public static SearchHistoryDao proxyProvidesSearchHistoryDao(
            SearchModule instance, RentevelDatabase rentevelDatabase) {
        // A null result from the module is rejected with a NullPointerException carrying the
        // message below.
        return Preconditions.checkNotNull(
                instance.providesSearchHistoryDao(rentevelDatabase),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
