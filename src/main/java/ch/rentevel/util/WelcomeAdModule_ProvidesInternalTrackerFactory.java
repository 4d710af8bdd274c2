/*
 * Supplies InternalTracker instances to Dagger by calling WelcomeAdModule.providesInternalTracker
 * with a facade that it fetches from its provider on every get call. Nothing is cached here. get
 * delegates to provideInstance, which delegates to the static proxy, so a component can also build
 * the value without creating this factory.
 */
package ch.rentevel.util;

import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.new_ad.video.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeAdModule_ProvidesInternalTrackerFactory implements Factory<InternalTracker> {
  private final WelcomeAdModule module;

  private final Provider<InternalTrackingFacade> facadeProvider;

  public WelcomeAdModule_ProvidesInternalTrackerFactory(WelcomeAdModule module,
      Provider<InternalTrackingFacade> facadeProvider) {
    this.module = module;
    this.facadeProvider = facadeProvider;
  }

  @Override
  public InternalTracker get() {
    return provideInstance(module, facadeProvider);
  }

  public static InternalTracker provideInstance(WelcomeAdModule module,
      Provider<InternalTrackingFacade> facadeProvider) {
    return proxyProvidesInternalTracker(module, facadeProvider.get());
  }

  public static WelcomeAdModule_ProvidesInternalTrackerFactory create(WelcomeAdModule module,
      Provider<InternalTrackingFacade> facadeProvider) {
    return new WelcomeAdModule_ProvidesInternalTrackerFactory(module, facadeProvider);
  }

  public static InternalTracker proxyProvidesInternalTracker(WelcomeAdModule instance,
      InternalTrackingFacade facade) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(instance.providesInternalTracker(facade), "Cannot return null from a non-@Nullable @Provides method");
  }
}
