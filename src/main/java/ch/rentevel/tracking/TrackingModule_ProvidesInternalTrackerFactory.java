/*
 * Factory for the InternalTracker type imported from the new_ad.video package. Each get() calls
 * TrackingModule.providesInternalTracker, with no caching.
 */
package ch.rentevel.tracking;

import ch.rentevel.new_ad.video.InternalTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingModule_ProvidesInternalTrackerFactory
    implements Factory<InternalTracker> {
  private final TrackingModule module;

  public TrackingModule_ProvidesInternalTrackerFactory(TrackingModule module) {
    this.module = module;
  }

  @Override
  public InternalTracker get() {
    // Throws a NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesInternalTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InternalTracker> create(TrackingModule module) {
    return new TrackingModule_ProvidesInternalTrackerFactory(module);
  }

  /** Proxies {@link TrackingModule#providesInternalTracker()}. */
  public static InternalTracker proxyProvidesInternalTracker(TrackingModule instance) {
    // Skips the null check that get() applies.
    return instance.providesInternalTracker();
  }
}
