/*
 * Supplies a SearchHistoryRepository as a Dagger Factory by asking SearchModule.productRepository
 * for one, fed with the SearchHistoryDao taken from the injected provider. get delegates to the
 * static provideInstance, which resolves the provider and hands the DAO to proxyProductRepository.
 * The constructor and create only hold the module and provider. The factory caches nothing, so
 * every get call reaches the module method again.
 */
package ch.rentevel.search;

import ch.rentevel.search.history.SearchHistoryDao;
import ch.rentevel.search.history.SearchHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProductRepositoryFactory implements Factory<SearchHistoryRepository> {
    private final SearchModule module;

    private final Provider<SearchHistoryDao> searchHistoryDaoProvider;

    public SearchModule_ProductRepositoryFactory(
            SearchModule module, Provider<SearchHistoryDao> searchHistoryDaoProvider) {
        this.module = module;
        this.searchHistoryDaoProvider = searchHistoryDaoProvider;
    }

    @Override
    public SearchHistoryRepository get() {
        return provideInstance(module, searchHistoryDaoProvider);
    }

    public static SearchHistoryRepository provideInstance(
            SearchModule module, Provider<SearchHistoryDao> searchHistoryDaoProvider) {
        return proxyProductRepository(module, searchHistoryDaoProvider.get());
    }

    public static SearchModule_ProductRepositoryFactory create(
            SearchModule module, Provider<SearchHistoryDao> searchHistoryDaoProvider) {
        return new SearchModule_ProductRepositoryFactory(module, searchHistoryDaoProvider);
    }

    public static SearchHistoryRepository proxyProductRepository(
            SearchModule instance, SearchHistoryDao searchHistoryDao) {
        // A null return from the module method becomes a NullPointerException with this message,
        // so consumers of get never receive null.
        return Preconditions.checkNotNull(
                instance.productRepository(searchHistoryDao),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
