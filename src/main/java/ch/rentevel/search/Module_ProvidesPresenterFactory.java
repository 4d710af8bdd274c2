/*
 * Produces SearchMvp.Presenter values from Module.providesPresenter. Used as a Factory, it keeps
 * one Provider per dependency and pulls a fresh value from each on every get. The static
 * provideInstance does the same with providers passed in. proxyProvidesPresenter takes finished
 * values instead, and that is the form DaggerSearchComponent uses. No result is stored, so every
 * call leads to a new providesPresenter call.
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

public final class Module_ProvidesPresenterFactory implements Factory<SearchMvp.Presenter> {
  private final Module module;

  private final Provider<SearchClient> searchClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<KeyboardManager> keyboardManagerProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * The seven arguments are stored as given, with no null checks. A null provider only shows up
   * when get calls it.
   */
  public Module_ProvidesPresenterFactory(
      Module module,
      Provider<SearchClient> searchClientProvider,
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<KeyboardManager> keyboardManagerProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.searchClientProvider = searchClientProvider;
    this.contextProvider = contextProvider;
    this.userContainerProvider = userContainerProvider;
    this.keyboardManagerProvider = keyboardManagerProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Delegates to provideInstance with the stored module and providers, unchanged.
   */
  @Override
  public SearchMvp.Presenter get() {
    return provideInstance(
        module,
        searchClientProvider,
        contextProvider,
        userContainerProvider,
        keyboardManagerProvider,
        searchHistoryRepositoryProvider,
        preferencesProvider);
  }

  /**
   * The providers are queried in parameter order, from the search client to preferences. If one
   * throws, the later providers are never called and no presenter is built.
   */
  public static SearchMvp.Presenter provideInstance(
      Module module,
      Provider<SearchClient> searchClientProvider,
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<KeyboardManager> keyboardManagerProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    return proxyProvidesPresenter(
        module,
        searchClientProvider.get(),
        contextProvider.get(),
        userContainerProvider.get(),
        keyboardManagerProvider.get(),
        searchHistoryRepositoryProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seven arguments in the same order.
   */
  public static Module_ProvidesPresenterFactory create(
      Module module,
      Provider<SearchClient> searchClientProvider,
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<KeyboardManager> keyboardManagerProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new Module_ProvidesPresenterFactory(
        module,
        searchClientProvider,
        contextProvider,
        userContainerProvider,
        keyboardManagerProvider,
        searchHistoryRepositoryProvider,
        preferencesProvider);
  }

  /**
   * Forwards the values to providesPresenter in the same order. A null result becomes a
   * NullPointerException carrying the given message.
   */
  public static SearchMvp.Presenter proxyProvidesPresenter(
      Module instance,
      SearchClient searchClient,
      Context context,
      UserContainer userContainer,
      KeyboardManager keyboardManager,
      SearchHistoryRepository searchHistoryRepository,
      Preferences preferences) {
    return Preconditions.checkNotNull(
        instance.providesPresenter(
            searchClient,
            context,
            userContainer,
            keyboardManager,
            searchHistoryRepository,
            preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
