/*
 * Exposes the module's stored LanguageManager to the injection graph.
 */
package ch.rentevel;

import ch.rentevel.common.LanguageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLanguageManagerFactory
    implements Factory<LanguageManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLanguageManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LanguageManager get() {
    // Returns the same instance on every call, the one passed to the module's constructor; if that
    // was null, this throws a NullPointerException instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideLanguageManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LanguageManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideLanguageManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideLanguageManager()}. */
  public static LanguageManager proxyProvideLanguageManager(ApplicationModule instance) {
    // Returns whatever the module stored, null included.
    return instance.provideLanguageManager();
  }
}
