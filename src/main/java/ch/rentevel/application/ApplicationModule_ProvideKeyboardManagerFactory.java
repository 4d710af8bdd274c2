/*
 * Dagger factory that yields a KeyboardManager by calling the module's provideKeyboardManager.
 * get, provideInstance and the proxy method form one call chain, and the proxy passes the result
 * through Preconditions.checkNotNull, which throws NullPointerException with the shown message on
 * null. Because the module builds a new object per call, each get returns a distinct instance.
 */
package ch.rentevel.application;

import ch.rentevel.common.KeyboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideKeyboardManagerFactory implements Factory<KeyboardManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideKeyboardManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public KeyboardManager get() {
    return provideInstance(module);
  }

  public static KeyboardManager provideInstance(ApplicationModule module) {
    return proxyProvideKeyboardManager(module);
  }

  public static ApplicationModule_ProvideKeyboardManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideKeyboardManagerFactory(module);
  }

  public static KeyboardManager proxyProvideKeyboardManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideKeyboardManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
