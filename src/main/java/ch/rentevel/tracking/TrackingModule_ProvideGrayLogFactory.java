/*
 * Dagger factory that returns a new GrayLogClient from TrackingModule.provideGrayLog on each get,
 * and throws a NullPointerException if the module returns null.
 */
package ch.rentevel.tracking;

import ch.rentevel.log.GrayLogClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingModule_ProvideGrayLogFactory implements Factory<GrayLogClient> {
  private final TrackingModule module;

  public TrackingModule_ProvideGrayLogFactory(TrackingModule module) {
    this.module = module;
  }

  @Override
  public GrayLogClient get() {
    return provideInstance(module);
  }

  public static GrayLogClient provideInstance(TrackingModule module) {
    // The provider has no dependencies, so the module instance is all that is needed.
    return proxyProvideGrayLog(module);
  }

  public static TrackingModule_ProvideGrayLogFactory create(TrackingModule module) {
    return new TrackingModule_ProvideGrayLogFactory(module);
  }

  public static GrayLogClient proxyProvideGrayLog(TrackingModule instance) {
    return Preconditions.checkNotNull(instance.provideGrayLog(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
