/*
 * Dagger factory for Settings: get delegates through provideInstance to the proxy, which returns
 * whatever the module's providesSettings obtains from the application's getApplicationPreferences
 * and throws NullPointerException with the shown message if that is null. Each get repeats the
 * module call, since nothing is cached here.
 */
package ch.rentevel.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesSettingsFactory implements Factory<Settings> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSettingsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Settings get() {
    return provideInstance(module);
  }

  public static Settings provideInstance(ApplicationModule module) {
    return proxyProvidesSettings(module);
  }

  public static ApplicationModule_ProvidesSettingsFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSettingsFactory(module);
  }

  public static Settings proxyProvidesSettings(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providesSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
