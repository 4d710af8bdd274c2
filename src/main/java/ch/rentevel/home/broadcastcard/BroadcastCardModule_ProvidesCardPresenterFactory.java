/*
 * Lets Dagger obtain a broadcast card presenter. The factory holds the module and one provider per
 * dependency, and each get() pulls fresh values from the providers and passes them to the module's
 * provides method.
 */
package ch.rentevel.home.broadcastcard;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastCardModule_ProvidesCardPresenterFactory implements Factory<Mvp.Presenter> {
  private final BroadcastCardModule module;

  private final Provider<RecordingClient> recordingClientProvider;

  private final Provider<WatchlistClient> watchlistClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  public BroadcastCardModule_ProvidesCardPresenterFactory(
      BroadcastCardModule module,
      Provider<RecordingClient> recordingClientProvider,
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.recordingClientProvider = recordingClientProvider;
    this.watchlistClientProvider = watchlistClientProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public Mvp.Presenter get() {
    // Nothing is cached: every call resolves the three providers again and asks the module for a
    // new presenter.
    return provideInstance(
        module, recordingClientProvider, watchlistClientProvider, userContainerProvider);
  }

  public static Mvp.Presenter provideInstance(
      BroadcastCardModule module,
      Provider<RecordingClient> recordingClientProvider,
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<UserContainer> userContainerProvider) {
    // Providers are resolved in parameter order: recordings, then watchlist, then user container.
    return proxyProvidesCardPresenter(
        module,
        recordingClientProvider.get(),
        watchlistClientProvider.get(),
        userContainerProvider.get());
  }

  /**
   * Static entry point for wiring; it only stores the module and providers and resolves nothing
   * until get().
   */
  public static BroadcastCardModule_ProvidesCardPresenterFactory create(
      BroadcastCardModule module,
      Provider<RecordingClient> recordingClientProvider,
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<UserContainer> userContainerProvider) {
    return new BroadcastCardModule_ProvidesCardPresenterFactory(
        module, recordingClientProvider, watchlistClientProvider, userContainerProvider);
  }

  public static Mvp.Presenter proxyProvidesCardPresenter(
      BroadcastCardModule instance,
      RecordingClient recordingsClient,
      WatchlistClient watchlistClient,
      UserContainer userContainer) {
    // A null from the module fails here with a NullPointerException carrying this message, rather
    // than surfacing later where the presenter is injected.
    return Preconditions.checkNotNull(
        instance.providesCardPresenter(recordingsClient, watchlistClient, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
