/*
 * Performs field injection into HomeGenreGridModel. It holds one provider for each dependency.
 * Each call to injectMembers takes a value from each provider and writes it straight into the
 * model's protected fields, which this class can reach because it sits in the same package. The
 * public static setters let callers assign a single field without going through the providers.
 */
package ch.rentevel.home.genre.gridview;

import android.content.Context;

import ch.rentevel.genres.GenresFacade;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeGenreGridModel_MembersInjector implements MembersInjector<HomeGenreGridModel> {
  private final Provider<BroadcastsClient> broadcastsClientProvider;

  private final Provider<GenresFacade> genresFacadeProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  public HomeGenreGridModel_MembersInjector(
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    this.broadcastsClientProvider = broadcastsClientProvider;
    this.genresFacadeProvider = genresFacadeProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<HomeGenreGridModel> create(
      Provider<BroadcastsClient> broadcastsClientProvider,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    // A factory equivalent to calling the constructor, with the providers passed in the same
    // order.
    return new HomeGenreGridModel_MembersInjector(broadcastsClientProvider, genresFacadeProvider, userContainerProvider, contextProvider);
  }

  @Override
  public void injectMembers(HomeGenreGridModel instance) {
    // Each provider is asked again on every injection, so how often a value is shared between
    // models depends on how that provider is bound.
    injectBroadcastsClient(instance, broadcastsClientProvider.get());
    injectGenresFacade(instance, genresFacadeProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectBroadcastsClient(HomeGenreGridModel instance,
      BroadcastsClient broadcastsClient) {
    instance.broadcastsClient = broadcastsClient;
  }

  public static void injectGenresFacade(HomeGenreGridModel instance, GenresFacade genresFacade) {
    instance.genresFacade = genresFacade;
  }

  public static void injectUserContainer(HomeGenreGridModel instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectContext(HomeGenreGridModel instance, Context context) {
    instance.context = context;
  }
}
