/*
 * Supplies FirebaseClient to Dagger by calling the settings module's provider method and rejecting
 * a null result. create builds a factory for a module, and the static proxy calls the method
 * directly.
 */
package ch.rentevel.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvidesFirebaseClientFactory implements Factory<FirebaseClient> {
  private final SettingsModule module;

  public SettingsModule_ProvidesFirebaseClientFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseClient get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesFirebaseClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseClient> create(SettingsModule module) {
    return new SettingsModule_ProvidesFirebaseClientFactory(module);
  }

  /** Proxies {@link SettingsModule#providesFirebaseClient()}. */
  public static FirebaseClient proxyProvidesFirebaseClient(SettingsModule instance) {
    return instance.providesFirebaseClient();
  }
}
