/*
 * Builds the player screen's Mvp.Presenter by turning eight providers into concrete dependencies
 * and handing them to PlayerActivityModule.providesPresenter. Control runs from get() to
 * provideInstance, which calls every provider's get() in argument order, then to
 * proxyProvidesPresenter, which casts the heartbeat client and rejects a null result. The class
 * keeps no built presenter, so each get() asks every provider again and calls the module method
 * again. The static create and provideInstance methods give the same path without holding an
 * instance.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerActivityModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
  /**
   * Module whose providesPresenter method does the actual construction; every get() goes through
   * this same instance.
   */
  private final PlayerActivityModule module;

  private final Provider<HeartbeatClient> heartbeatClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<InternalTracker> adInternalTrackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<GrayLogClient> grayLogClientProvider;

  private final Provider<BrandingFacade> brandingFacadeProvider;

  private final Provider<InternalTrackingFacade> internalTrackingFacadeProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; none is asked for a value until get() runs, so building the factory
   * resolves no dependency.
   */
  public PlayerActivityModule_ProvidesPresenterFactory(
      PlayerActivityModule module,
      Provider<HeartbeatClient> heartbeatClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<InternalTracker> adInternalTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GrayLogClient> grayLogClientProvider,
      Provider<BrandingFacade> brandingFacadeProvider,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.heartbeatClientProvider = heartbeatClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.adInternalTrackerProvider = adInternalTrackerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.grayLogClientProvider = grayLogClientProvider;
    this.brandingFacadeProvider = brandingFacadeProvider;
    this.internalTrackingFacadeProvider = internalTrackingFacadeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Mvp.Presenter get() {
    return provideInstance(module, heartbeatClientProvider, userContainerProvider, adInternalTrackerProvider, analyticsTrackerProvider, grayLogClientProvider, brandingFacadeProvider, internalTrackingFacadeProvider, contextProvider);
  }

  public static Mvp.Presenter provideInstance(PlayerActivityModule module,
      Provider<HeartbeatClient> heartbeatClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<InternalTracker> adInternalTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GrayLogClient> grayLogClientProvider,
      Provider<BrandingFacade> brandingFacadeProvider,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider,
      Provider<Context> contextProvider) {
    // Java evaluates arguments left to right, so the providers are queried from heartbeat client
    // through context in this order, and an exception from one stops the ones after it.
    return proxyProvidesPresenter(module, heartbeatClientProvider.get(), userContainerProvider.get(), adInternalTrackerProvider.get(), analyticsTrackerProvider.get(), grayLogClientProvider.get(), brandingFacadeProvider.get(), internalTrackingFacadeProvider.get(), contextProvider.get());
  }

  /**
   * Equivalent to the constructor: stores the module and providers and resolves nothing.
   */
  public static PlayerActivityModule_ProvidesPresenterFactory create(PlayerActivityModule module,
      Provider<HeartbeatClient> heartbeatClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<InternalTracker> adInternalTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GrayLogClient> grayLogClientProvider,
      Provider<BrandingFacade> brandingFacadeProvider,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider,
      Provider<Context> contextProvider) {
    return new PlayerActivityModule_ProvidesPresenterFactory(module, heartbeatClientProvider, userContainerProvider, adInternalTrackerProvider, analyticsTrackerProvider, grayLogClientProvider, brandingFacadeProvider, internalTrackingFacadeProvider, contextProvider);
  }

  /**
   * The heartbeat client arrives as Object and is cast to HeartbeatClient before the module call,
   * so an argument of another type fails with ClassCastException.
   */
  public static Mvp.Presenter proxyProvidesPresenter(PlayerActivityModule instance,
      Object heartbeatClient, UserContainer userContainer, InternalTracker adInternalTracker,
      AnalyticsTracker analyticsTracker, GrayLogClient grayLogClient, BrandingFacade brandingFacade,
      InternalTrackingFacade internalTrackingFacade, Context context) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.providesPresenter((HeartbeatClient) heartbeatClient, userContainer, adInternalTracker, analyticsTracker, grayLogClient, brandingFacade, internalTrackingFacade, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
