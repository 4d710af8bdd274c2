/*
 * Supplies the by-station TV guide presenter to the Dagger object graph. The factory keeps the
 * module and one Provider per dependency. Each get() call resolves all five providers again
 * through provideInstance and hands the results to the module's providesByStationMvpPresenter, so
 * this class caches nothing; whether instances are shared depends on the providers passed in. The
 * static create and proxy methods let a component either build the factory or call the module
 * directly, without a factory instance.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.stations.StationsFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TvGuideModule_ProvidesByStationMvpPresenterFactory
  implements Factory<ByStationMvp.Presenter>
{
  /**
   * Module whose provides method actually builds the presenter; it is dereferenced on every
   * request, so it must not be null.
   */
  private final TvGuideModule module;
  private final Provider<StationsFacade> stationsFacadeProvider;
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;
  private final Provider<InternalTracker> internalTrackerProvider;
  private final Provider<UserContainer> userContainerProvider;
  private final Provider<Context> contextProvider;
  
  public TvGuideModule_ProvidesByStationMvpPresenterFactory(
    TvGuideModule module,
    Provider<StationsFacade> stationsFacadeProvider,
    Provider<BroadcastRepository> broadcastRepositoryProvider,
    Provider<InternalTracker> internalTrackerProvider,
    Provider<UserContainer> userContainerProvider,
    Provider<Context> contextProvider)
  {
    this.module = module;
    this.stationsFacadeProvider = stationsFacadeProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.internalTrackerProvider = internalTrackerProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public ByStationMvp.Presenter get() {
    // Hands over the stored providers rather than their values, so fresh dependencies are
    // requested on every get() call.
    return provideInstance(
      module,
      stationsFacadeProvider,
      broadcastRepositoryProvider,
      internalTrackerProvider,
      userContainerProvider,
      contextProvider);
  }

  public static ByStationMvp.Presenter provideInstance(
    TvGuideModule module,
    Provider<StationsFacade> stationsFacadeProvider,
    Provider<BroadcastRepository> broadcastRepositoryProvider,
    Provider<InternalTracker> internalTrackerProvider,
    Provider<UserContainer> userContainerProvider,
    Provider<Context> contextProvider)
  {
    // Each provider is asked exactly once per presenter, in parameter order, and only the resolved
    // objects reach the module.
    return proxyProvidesByStationMvpPresenter(
        module,
        stationsFacadeProvider.get(),
        broadcastRepositoryProvider.get(),
        internalTrackerProvider.get(),
        userContainerProvider.get(),
        contextProvider.get());
  }

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public static TvGuideModule_ProvidesByStationMvpPresenterFactory create(
    TvGuideModule module,
    Provider<StationsFacade> stationsFacadeProvider,
    Provider<BroadcastRepository> broadcastRepositoryProvider,
    Provider<InternalTracker> internalTrackerProvider,
    Provider<UserContainer> userContainerProvider,
    Provider<Context> contextProvider)
  {
    return new TvGuideModule_ProvidesByStationMvpPresenterFactory(
        module,
        stationsFacadeProvider,
        broadcastRepositoryProvider,
        internalTrackerProvider,
        userContainerProvider,
        contextProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies skip the providers; the argument order
   * must match the module method: stations facade, broadcast repository, tracker, user container,
   * context.
   */
  public static ByStationMvp.Presenter proxyProvidesByStationMvpPresenter(
    TvGuideModule instance,
    StationsFacade stationsFacade,
    BroadcastRepository broadcastRepository,
    InternalTracker internalTracker,
    UserContainer userContainer,
    Context context)
  {
    // The provides method is not marked @Nullable, so a null result is turned into a
    // NullPointerException carrying this message rather than handed to the caller.
    return Preconditions.checkNotNull(
        instance.providesByStationMvpPresenter(
            stationsFacade, broadcastRepository, internalTracker, userContainer, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
