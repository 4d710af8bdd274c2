/*
 * Assembles the search screen's objects: a SearchMvp.Presenter, plus preferences and user
 * container for SearchActivity and FilterDialogFragment. The Builder supplies Module and
 * SearchModule, each defaulted when not given, and a required ApplicationComponent, and initialize
 * copies them once. Each private getter builds its value anew on every call, following a chain:
 * the search client from Retrofit, the DAO from the database, the repository around that DAO, and
 * finally the presenter from all of them. Every value read from ApplicationComponent passes a null
 * check that throws NullPointerException with the shown message.
 */
package ch.rentevel.search;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.search.filter.FilterDialogFragment;
import ch.rentevel.search.filter.FilterDialogFragment_MembersInjector;
import ch.rentevel.search.history.SearchHistoryDao;
import ch.rentevel.search.history.SearchHistoryRepository;

import dagger.internal.Preconditions;

public final class DaggerSearchComponent implements SearchComponent {
  private Module module;

  private SearchModule searchModule;

  private ApplicationComponent applicationComponent;

  private DaggerSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Passes the app's Retrofit instance through SearchModule. A null Retrofit from
   * ApplicationComponent fails here, before the module is called.
   */
  private SearchClient getSearchClient() {
    return SearchModule_ProvidesSearchClientFactory.proxyProvidesSearchClient(
        searchModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Reads the DAO from the app database through Module.providesSearchHistoryDao, fetching it again
   * on every call.
   */
  private SearchHistoryDao getSearchHistoryDao() {
    return Module_ProvidesSearchHistoryDaoFactory.proxyProvidesSearchHistoryDao(
        module,
        Preconditions.checkNotNull(
            applicationComponent.getRentevelDatabase(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The repository wraps a freshly obtained DAO, so separate getPresenter calls end up with
   * separate repository objects.
   */
  private SearchHistoryRepository getSearchHistoryRepository() {
    return Module_ProductRepositoryFactory.proxyProductRepository(
        module, getSearchHistoryDao());
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
    this.searchModule = builder.searchModule;
    this.applicationComponent = builder.applicationComponent;
  }

  /**
   * The argument order must match Module.providesPresenter: client, context, user container,
   * keyboard manager, history repository, preferences. Each call builds a new presenter with its
   * own client and repository.
   */
  @Override
  public SearchMvp.Presenter getPresenter() {
    return Module_ProvidesPresenterFactory.proxyProvidesPresenter(
        module,
        getSearchClient(),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getKeyboardManager(),
            "Cannot return null from a non-@Nullable component method"),
        getSearchHistoryRepository(),
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  @Override
  public void inject(FilterDialogFragment fragment) {
    injectFilterDialogFragment(fragment);
  }

  /**
   * The BottomBarActivity fields are set before SearchActivity's own fields, and the presenter is
   * set last. The presenter comes from a new getPresenter call, not from one handed out earlier.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    SearchActivity_MembersInjector.injectRetrofit(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
    SearchActivity_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  /**
   * The fragment receives only preferences and the user container; this component injects no
   * presenter into it.
   */
  private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
    FilterDialogFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    FilterDialogFragment_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private Module module;

    private SearchModule searchModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both modules fall back to new default instances. Only ApplicationComponent is mandatory, and
     * build throws IllegalStateException when it is missing.
     */
    public SearchComponent build() {
      if (module == null) {
        this.module = new Module();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    /**
     * Null arguments are rejected immediately, so a module can never be explicitly unset through
     * this method.
     */
    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder module(Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
