/*
 * Supplies ByGenreMvp.Presenter instances through TvGuideModule.providesByGenreMvpPresenter. The
 * module and five providers are stored at construction. Each get passes them to provideInstance,
 * which reads one value from every provider and hands the values to the proxy; the proxy calls the
 * module and rejects a null result. Because the module method builds a new model and presenter,
 * every get yields a new presenter, fed by whatever the providers return at that moment. The
 * static create method and the public constructor build the same factory.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TvGuideModule_ProvidesByGenreMvpPresenterFactory implements Factory<ByGenreMvp.Presenter> {
  /**
   * Holds the providesByGenreMvpPresenter method that performs the construction; it is fixed for
   * the factory's life.
   */
  private final TvGuideModule module;

  private final Provider<GenresFacade> genresFacadeProvider;

  /**
   * In TvGuideModule this is itself served by providesBroadcastRepository, so each presenter gets
   * a new repository.
   */
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  /**
   * Feeds the parameter named tracker in the module method.
   */
  private final Provider<InternalTracker> internalTrackerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserContainer> userContainerProvider;

  public TvGuideModule_ProvidesByGenreMvpPresenterFactory(
      TvGuideModule module,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.genresFacadeProvider = genresFacadeProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.internalTrackerProvider = internalTrackerProvider;
    this.contextProvider = contextProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public ByGenreMvp.Presenter get() {
    // Every call reads all five providers anew; nothing is cached between calls.
    return provideInstance(module, genresFacadeProvider, broadcastRepositoryProvider,
        internalTrackerProvider, contextProvider, userContainerProvider);
  }

  public static ByGenreMvp.Presenter provideInstance(
      TvGuideModule module,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider) {
    // Values are read in the order genres facade, broadcast repository, tracker, context, user
    // container. This matches the proxy and the module method, while the module reorders them for
    // the ByGenreMvpModel constructor.
    return proxyProvidesByGenreMvpPresenter(module, genresFacadeProvider.get(),
        broadcastRepositoryProvider.get(),
        internalTrackerProvider.get(),
        contextProvider.get(),
        userContainerProvider.get());
  }

  /**
   * Same as calling the constructor; no provider is read until get.
   */
  public static TvGuideModule_ProvidesByGenreMvpPresenterFactory create(
      TvGuideModule module,
      Provider<GenresFacade> genresFacadeProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider) {
    return new TvGuideModule_ProvidesByGenreMvpPresenterFactory(module, genresFacadeProvider,
        broadcastRepositoryProvider, internalTrackerProvider, contextProvider,
        userContainerProvider);
  }

  /**
   * Callable with ready values when no providers are at hand; it still passes the null check
   * below.
   */
  public static ByGenreMvp.Presenter proxyProvidesByGenreMvpPresenter(
      TvGuideModule instance,
      GenresFacade genresFacade,
      BroadcastRepository broadcastRepository,
      InternalTracker tracker,
      Context context,
      UserContainer userContainer) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // activity.
    return Preconditions.checkNotNull(
        instance.providesByGenreMvpPresenter(genresFacade, broadcastRepository, tracker, context,
            userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
