/*
 * Supplies the by-time TV guide presenter to the Dagger object graph. The factory holds the module
 * and four dependency providers. Each get() resolves every provider anew and passes the values to
 * the module's providesByTimeMvpPresenter, so each request can yield a separate presenter unless
 * the providers share instances. The static create and proxy entry points let a component build
 * the factory or call the module with already resolved values. The dependency order here differs
 * from the by-station factory and has to follow this module method's signature.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TvGuideModule_ProvidesByTimeMvpPresenterFactory
  implements Factory<ByTimeMvp.Presenter>
{
  /**
   * Target of every presenter request; a null module fails on first use, not at construction.
   */
  private final TvGuideModule module;
  private final Provider<InternalTracker> internalTrackerProvider;
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;
  private final Provider<Context> contextProvider;
  private final Provider<UserContainer> userContainerProvider;

  public TvGuideModule_ProvidesByTimeMvpPresenterFactory(
    TvGuideModule module,
    Provider<InternalTracker> internalTrackerProvider,
    Provider<BroadcastRepository> broadcastRepositoryProvider,
    Provider<Context> contextProvider,
    Provider<UserContainer> userContainerProvider)
  {
    this.module = module;
    this.internalTrackerProvider = internalTrackerProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.contextProvider = contextProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public ByTimeMvp.Presenter get() {
    // Passes the providers themselves, so resolution happens inside provideInstance on every call.
    return provideInstance(
      module,
      internalTrackerProvider,
      broadcastRepositoryProvider,
      contextProvider,
      userContainerProvider);
  }

  public static ByTimeMvp.Presenter provideInstance(
    TvGuideModule module,
    Provider<InternalTracker> internalTrackerProvider,
    Provider<BroadcastRepository> broadcastRepositoryProvider,
    Provider<Context> contextProvider,
    Provider<UserContainer> userContainerProvider)
  {
    // Resolution order is tracker, repository, context, user container, the same order the module
    // method expects.
    return proxyProvidesByTimeMvpPresenter(
        module,
        internalTrackerProvider.get(),
        broadcastRepositoryProvider.get(),
        contextProvider.get(),
        userContainerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static TvGuideModule_ProvidesByTimeMvpPresenterFactory create(
    TvGuideModule module,
    Provider<InternalTracker> internalTrackerProvider,
    Provider<BroadcastRepository> broadcastRepositoryProvider,
    Provider<Context> contextProvider,
    Provider<UserContainer> userContainerProvider)
  {
    return new TvGuideModule_ProvidesByTimeMvpPresenterFactory(
        module,
        internalTrackerProvider,
        broadcastRepositoryProvider,
        contextProvider,
        userContainerProvider);
  }

  public static ByTimeMvp.Presenter proxyProvidesByTimeMvpPresenter(
    TvGuideModule instance,
    InternalTracker internalTracker,
    BroadcastRepository broadcastRepository,
    Context context,
    UserContainer userContainer) {
    // A null presenter from the module raises a NullPointerException with this message, because
    // the provides method is not declared @Nullable.
    return Preconditions.checkNotNull(
          instance.providesByTimeMvpPresenter(internalTracker, broadcastRepository, context, userContainer),
          "Cannot return null from a non-@Nullable @Provides method");
  }
}
