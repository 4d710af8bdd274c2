/*
 * Supplies InternalTracker objects by resolving an InternalTrackingFacade from its provider and
 * passing it to SplashModule.providesInternalTracker, which wraps it in a new tracker. The chain
 * runs get, then provideInstance, then proxyProvidesInternalTracker; no tracker is kept, so each
 * get produces a separate one, and whether they share one facade depends on how the facade is
 * bound.
 */
package ch.rentevel.splash;

import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.new_ad.video.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesInternalTrackerFactory implements Factory<InternalTracker> {
  private final SplashModule module;

  private final Provider<InternalTrackingFacade> facadeProvider;

  public SplashModule_ProvidesInternalTrackerFactory(SplashModule module,
      Provider<InternalTrackingFacade> facadeProvider) {
    this.module = module;
    this.facadeProvider = facadeProvider;
  }

  @Override
  public InternalTracker get() {
    return provideInstance(module, facadeProvider);
  }

  public static InternalTracker provideInstance(SplashModule module,
      Provider<InternalTrackingFacade> facadeProvider) {
    return proxyProvidesInternalTracker(module, facadeProvider.get());
  }

  public static SplashModule_ProvidesInternalTrackerFactory create(SplashModule module,
      Provider<InternalTrackingFacade> facadeProvider) {
    return new SplashModule_ProvidesInternalTrackerFactory(module, facadeProvider);
  }

  public static InternalTracker proxyProvidesInternalTracker(SplashModule instance,
      InternalTrackingFacade facade) {
    // A null tracker from the module raises NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.providesInternalTracker(facade), "Cannot return null from a non-@Nullable @Provides method");
  }
}
