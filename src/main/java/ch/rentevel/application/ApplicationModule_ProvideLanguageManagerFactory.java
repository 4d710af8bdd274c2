/*
 * Dagger factory that hands out the LanguageManager given to ApplicationModule's constructor. get
 * calls provideInstance, which calls the proxy, and the proxy rejects a null result through
 * Preconditions.checkNotNull with a NullPointerException. A module built with a null manager
 * therefore fails on the first get, not when the module or factory is constructed.
 */
package ch.rentevel.application;

import ch.rentevel.common.LanguageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLanguageManagerFactory implements Factory<LanguageManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLanguageManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LanguageManager get() {
    return provideInstance(module);
  }

  public static LanguageManager provideInstance(ApplicationModule module) {
    return proxyProvideLanguageManager(module);
  }

  public static ApplicationModule_ProvideLanguageManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLanguageManagerFactory(module);
  }

  public static LanguageManager proxyProvideLanguageManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideLanguageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
