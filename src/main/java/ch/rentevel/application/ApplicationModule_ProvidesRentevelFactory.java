/*
 * Wires ApplicationModule.providesRentevel into Dagger: get, provideInstance and
 * proxyProvidesRentevel call each other in that order, and the proxy turns a null application into
 * a NullPointerException carrying the shown message. create and the constructor only store the
 * module, so nothing is read from it until get runs.
 */
package ch.rentevel.application;

import ch.rentevel.RentevelApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger Factory that always returns the RentevelApplication object the module was built with.
 */
public final class ApplicationModule_ProvidesRentevelFactory implements Factory<RentevelApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesRentevelFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RentevelApplication get() {
    return provideInstance(module);
  }

  public static RentevelApplication provideInstance(ApplicationModule module) {
    return proxyProvidesRentevel(module);
  }

  public static ApplicationModule_ProvidesRentevelFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesRentevelFactory(module);
  }

  public static RentevelApplication proxyProvidesRentevel(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providesRentevel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
