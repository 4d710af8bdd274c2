/*
 * Factory that hands out the trailers InternalTracker by calling
 * TrailersModule.provideInternalTracker on each get() and null-checking the result.
 */
package ch.rentevel.trailers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrailersModule_ProvideInternalTrackerFactory
  implements Factory<InternalTracker> {
  private final TrailersModule module;

  public TrailersModule_ProvideInternalTrackerFactory(TrailersModule module) {
    this.module = module;
  }

  @Override
  public InternalTracker get() {
    // No caching: every call asks the module again.
    return Preconditions.checkNotNull(
        module.provideInternalTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InternalTracker> create(TrailersModule module) {
    return new TrailersModule_ProvideInternalTrackerFactory(module);
  }
}
