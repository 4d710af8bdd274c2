/*
 * Hands the injection graph a GrayLogClient by calling the module's method each time get() runs.
 */
package ch.rentevel;

import ch.rentevel.log.GrayLogClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGrayLogFactory implements Factory<GrayLogClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGrayLogFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public GrayLogClient get() {
    // Every call yields a new client, since the module constructs one per call.
    return Preconditions.checkNotNull(
        module.provideGrayLog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GrayLogClient> create(ApplicationModule module) {
    return new ApplicationModule_ProvideGrayLogFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideGrayLog()}. */
  public static GrayLogClient proxyProvideGrayLog(ApplicationModule instance) {
    // Calls the module directly, with no null check.
    return instance.provideGrayLog();
  }
}
