/*
 * Fills a SearchActivity's injected fields from four providers. Two fields declared on the
 * bottom-bar base activity are set through that class's static helpers, then retrofit and
 * presenter are set directly. Each injectMembers call asks every provider for a new value, so
 * whether instances are shared depends on the providers.
 */
package ch.rentevel.search;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SearchMvp.Presenter> presenterProvider;

  public SearchActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider, Provider<Retrofit> retrofitProvider,
      Provider<SearchMvp.Presenter> presenterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
    this.retrofitProvider = retrofitProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider, Provider<Retrofit> retrofitProvider,
      Provider<SearchMvp.Presenter> presenterProvider) {
    return new SearchActivity_MembersInjector(preferencesProvider, userContainerProvider, retrofitProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Base-class fields are filled first, then this class's own. The static methods also let a
    // single field be set on its own.
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectRetrofit(SearchActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  /**
   * Takes Object and casts it, so an argument that is not a SearchMvp.Presenter throws
   * ClassCastException here.
   */
  public static void injectPresenter(SearchActivity instance, Object presenter) {
    instance.presenter = (SearchMvp.Presenter) presenter;
  }
}
