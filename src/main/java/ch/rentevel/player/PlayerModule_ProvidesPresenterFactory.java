/*
 * Adapts PlayerModule.providesPresenter to Dagger's Factory interface, holding the module plus
 * providers for the user container, internal ad tracker, log client and context. Each get()
 * fetches all four dependencies at that moment and calls the module method. The factory caches
 * nothing itself, so how often a presenter is built depends on whoever calls get().
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
  private final PlayerModule module;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<InternalTracker> adInternalTrackerProvider;

  private final Provider<GrayLogClient> grayLogClientProvider;

  private final Provider<Context> contextProvider;

  public PlayerModule_ProvidesPresenterFactory(
      PlayerModule module,
      Provider<UserContainer> userContainerProvider,
      Provider<InternalTracker> adInternalTrackerProvider,
      Provider<GrayLogClient> grayLogClientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.userContainerProvider = userContainerProvider;
    this.adInternalTrackerProvider = adInternalTrackerProvider;
    this.grayLogClientProvider = grayLogClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Mvp.Presenter get() {
    // Java evaluates the four get() calls left to right before providesPresenter runs. A null
    // presenter makes checkNotNull throw NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            userContainerProvider.get(),
            adInternalTrackerProvider.get(),
            grayLogClientProvider.get(),
            contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation method the component calls with its own providers; it only forwards them to
   * the constructor.
   */
  public static Factory<Mvp.Presenter> create(
      PlayerModule module,
      Provider<UserContainer> userContainerProvider,
      Provider<InternalTracker> adInternalTrackerProvider,
      Provider<GrayLogClient> grayLogClientProvider,
      Provider<Context> contextProvider) {
    return new PlayerModule_ProvidesPresenterFactory(
        module, userContainerProvider, adInternalTrackerProvider, grayLogClientProvider, contextProvider);
  }
}
