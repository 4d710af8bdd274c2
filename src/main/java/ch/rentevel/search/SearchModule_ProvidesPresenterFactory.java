/*
 * Builds the search screen's Mvp.Presenter for Dagger from six dependencies: Retrofit, Context,
 * UserContainer, KeyboardManager, SearchHistoryRepository and Preferences. These are passed to
 * SearchModule.providesPresenter. Control runs from get to provideInstance, which resolves every
 * provider, and then to proxyProvidesPresenter, which calls the module and rejects a null result.
 * The constructor, create and both static methods repeat the same argument order, so adding or
 * reordering a dependency means changing all of them together. Nothing is cached here: each get
 * yields whatever the module method returns on that call.
 */
package ch.rentevel.search;

import android.content.Context;

import ch.rentevel.common.KeyboardManager;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.history.SearchHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds only providers, not resolved values, so dependencies are looked up at each get rather than
 * when the factory is built.
 */
public final class SearchModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
    private final SearchModule module;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<Context> contextProvider;

    private final Provider<UserContainer> userContainerProvider;

    private final Provider<KeyboardManager> keyboardManagerProvider;

    private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    private final Provider<Preferences> preferencesProvider;

    public SearchModule_ProvidesPresenterFactory(
            SearchModule module,
            Provider<Retrofit> retrofitProvider,
            Provider<Context> contextProvider,
            Provider<UserContainer> userContainerProvider,
            Provider<KeyboardManager> keyboardManagerProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.contextProvider = contextProvider;
        this.userContainerProvider = userContainerProvider;
        this.keyboardManagerProvider = keyboardManagerProvider;
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Forwards the stored module and providers without updating any state, so repeated calls each
     * run the full resolution independently.
     */
    @Override
    public Mvp.Presenter get() {
        return provideInstance(
                module,
                retrofitProvider,
                contextProvider,
                userContainerProvider,
                keyboardManagerProvider,
                searchHistoryRepositoryProvider,
                preferencesProvider);
    }

    public static Mvp.Presenter provideInstance(
            SearchModule module,
            Provider<Retrofit> retrofitProvider,
            Provider<Context> contextProvider,
            Provider<UserContainer> userContainerProvider,
            Provider<KeyboardManager> keyboardManagerProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<Preferences> preferencesProvider) {
        // Providers are resolved left to right in argument order, Retrofit first and Preferences
        // last. A provider that throws stops the chain before the module method is reached.
        return proxyProvidesPresenter(
                module,
                retrofitProvider.get(),
                contextProvider.get(),
                userContainerProvider.get(),
                keyboardManagerProvider.get(),
                searchHistoryRepositoryProvider.get(),
                preferencesProvider.get());
    }

    /**
     * Only wraps the arguments; no provider is called until get is invoked on the returned
     * factory.
     */
    public static SearchModule_ProvidesPresenterFactory create(
            SearchModule module,
            Provider<Retrofit> retrofitProvider,
            Provider<Context> contextProvider,
            Provider<UserContainer> userContainerProvider,
            Provider<KeyboardManager> keyboardManagerProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<Preferences> preferencesProvider) {
        return new SearchModule_ProvidesPresenterFactory(
                module,
                retrofitProvider,
                contextProvider,
                userContainerProvider,
                keyboardManagerProvider,
                searchHistoryRepositoryProvider,
                preferencesProvider);
    }

    public static Mvp.Presenter proxyProvidesPresenter(
            SearchModule instance,
            Retrofit retrofit,
            Context context,
            UserContainer userContainer,
            KeyboardManager keyboardManager,
            SearchHistoryRepository searchHistoryRepository,
            Preferences preferences) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if
        // providesPresenter returns null, so callers of get never see null.
        return Preconditions.checkNotNull(
                instance.providesPresenter(
                        retrofit,
                        context,
                        userContainer,
                        keyboardManager,
                        searchHistoryRepository,
                        preferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
