/*
 * Dagger factory that returns the shared NetmetrixLogging instance through
 * TrackingModule.providesWemf.
 */
package ch.rentevel.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingModule_ProvidesWemfFactory implements Factory<NetmetrixLogging> {
  private final TrackingModule module;

  public TrackingModule_ProvidesWemfFactory(TrackingModule module) {
    this.module = module;
  }

  @Override
  public NetmetrixLogging get() {
    return provideInstance(module);
  }

  public static NetmetrixLogging provideInstance(TrackingModule module) {
    return proxyProvidesWemf(module);
  }

  public static TrackingModule_ProvidesWemfFactory create(TrackingModule module) {
    return new TrackingModule_ProvidesWemfFactory(module);
  }

  public static NetmetrixLogging proxyProvidesWemf(TrackingModule instance) {
    // Throws a NullPointerException with this message if NetmetrixLogging.init has not been called
    // before injection, because getInstance then returns null.
    return Preconditions.checkNotNull(instance.providesWemf(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
