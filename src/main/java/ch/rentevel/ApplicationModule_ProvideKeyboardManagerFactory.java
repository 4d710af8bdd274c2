/*
 * Supplies KeyboardManager instances to the injection graph by delegating to the module on each
 * get().
 */
package ch.rentevel;

import ch.rentevel.common.KeyboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideKeyboardManagerFactory
    implements Factory<KeyboardManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideKeyboardManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public KeyboardManager get() {
    // Nothing is cached here, so each get() returns a separate KeyboardManager; a null would raise
    // a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideKeyboardManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyboardManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideKeyboardManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideKeyboardManager()}. */
  public static KeyboardManager proxyProvideKeyboardManager(ApplicationModule instance) {
    // Static route for callers that hold the module; it skips the null check.
    return instance.provideKeyboardManager();
  }
}
