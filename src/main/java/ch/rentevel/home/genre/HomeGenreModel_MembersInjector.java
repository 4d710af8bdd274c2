/*
 * Assigns HomeGenreModel's four injected fields. injectMembers reads one value from each Provider
 * at call time and stores it through the static inject methods. DaggerGenreComponent calls those
 * methods directly with values it obtains itself. They can write the model's protected fields
 * because both classes share a package.
 */
package ch.rentevel.home.genre;

import android.content.Context;

import ch.rentevel.genres.GenresFacade;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeGenreModel_MembersInjector implements MembersInjector<HomeGenreModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<GenresFacade> genresFacadeProvider;

  private final Provider<UserContainer> userContainerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public HomeGenreModel_MembersInjector(
      Provider<Context> contextProvider,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<UserContainer> userContainerProvider) {
    this.contextProvider = contextProvider;
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.genresFacadeProvider = genresFacadeProvider;
    this.userContainerProvider = userContainerProvider;
  }

  /**
   * Factory that forwards to the constructor with the same four providers.
   */
  public static MembersInjector<HomeGenreModel> create(
      Provider<Context> contextProvider,
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<UserContainer> userContainerProvider) {
    return new HomeGenreModel_MembersInjector(
        contextProvider, broadcastsClientProvider, genresFacadeProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(HomeGenreModel instance) {
    // Each call asks every provider again, so whether two injections share an instance depends on
    // the provider.
    injectContext(instance, contextProvider.get());
    injectBroadcastsClient(instance, broadcastsClientProvider.get());
    injectGenresFacade(instance, genresFacadeProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  /**
   * Plain field write with no null check; a null value is stored as given.
   */
  public static void injectContext(HomeGenreModel instance, Context context) {
    instance.context = context;
  }

  public static void injectBroadcastsClient(
      HomeGenreModel instance, BroadcastsClient broadcastsClient) {
    instance.broadcastsClient = broadcastsClient;
  }

  public static void injectGenresFacade(HomeGenreModel instance, GenresFacade genresFacade) {
    instance.genresFacade = genresFacade;
  }

  public static void injectUserContainer(HomeGenreModel instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
