/*
 * Factory that produces the sponsored-content InternalTracker by calling the module's no-argument
 * provider method on every get(), with no caching.
 */
package ch.rentevel.sponsored;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SponsoredContentModule_ProvidesInternalTrackerFactory
    implements Factory<InternalTracker> {
  private final SponsoredContentModule module;

  public SponsoredContentModule_ProvidesInternalTrackerFactory(SponsoredContentModule module) {
    this.module = module;
  }

  @Override
  public InternalTracker get() {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesInternalTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InternalTracker> create(SponsoredContentModule module) {
    return new SponsoredContentModule_ProvidesInternalTrackerFactory(module);
  }

  /** Proxies {@link SponsoredContentModule#providesInternalTracker()}. */
  public static InternalTracker proxyProvidesInternalTracker(SponsoredContentModule instance) {
    // Bypasses the null check that get() applies.
    return instance.providesInternalTracker();
  }
}
