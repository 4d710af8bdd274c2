/*
 * Dagger factory for the module's InternalTracker binding. On every get it fetches the tracking
 * facade from its provider and hands it to providesInternalTracker. A null result is rejected by
 * Preconditions.checkNotNull. The static create builds the factory, and
 * proxyProvidesInternalTracker calls the module with a facade that is already resolved.
 */
package ch.rentevel.new_ad.images;

import ch.rentevel.common.tracking.InternalTrackingFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImagesAdModule_ProvidesInternalTrackerFactory
    implements Factory<InternalTracker> {
  private final ImagesAdModule module;

  private final Provider<InternalTrackingFacade> internalTrackingFacadeProvider;

  public ImagesAdModule_ProvidesInternalTrackerFactory(
      ImagesAdModule module,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider) {
    this.module = module;
    this.internalTrackingFacadeProvider = internalTrackingFacadeProvider;
  }

  @Override
  public InternalTracker get() {
    // Nothing is cached: every call builds a new tracker around whatever facade the provider
    // returns.
    return provideInstance(module, internalTrackingFacadeProvider);
  }

  public static InternalTracker provideInstance(
      ImagesAdModule module,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider) {
    return proxyProvidesInternalTracker(module, internalTrackingFacadeProvider.get());
  }

  public static ImagesAdModule_ProvidesInternalTrackerFactory create(
      ImagesAdModule module,
      Provider<InternalTrackingFacade> internalTrackingFacadeProvider) {
    return new ImagesAdModule_ProvidesInternalTrackerFactory(module, internalTrackingFacadeProvider);
  }

  public static InternalTracker proxyProvidesInternalTracker(
      ImagesAdModule instance,
      InternalTrackingFacade internalTrackingFacade) {
    // A null from the module method throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesInternalTracker(internalTrackingFacade),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
