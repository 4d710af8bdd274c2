/*
 * Lets components request the concrete application type rather than the plain Android Application.
 */
package ch.rentevel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the RentevelApplication held by the module, the same object the Application binding
 * gives.
 */
public final class ApplicationModule_ProvidesRentevelFactory implements Factory<RentevelApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesRentevelFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RentevelApplication get() {
    // Throws a NullPointerException if the module was constructed with a null application.
    return Preconditions.checkNotNull(
        module.providesRentevel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RentevelApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesRentevelFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesRentevel()}. */
  public static RentevelApplication proxyProvidesRentevel(ApplicationModule instance) {
    // Static path for callers that already hold the module; it performs no null check.
    return instance.providesRentevel();
  }
}
