/*
 * Supplies Preferences from a StorageModule: get(), provideInstance and proxyProvidePreferences
 * all end in the module's providePreferences. A null result is rejected with a
 * NullPointerException carrying the message below. Each call returns the instance the module
 * holds, so all calls share it.
 */
package ch.rentevel.domainservices.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final StorageModule module;

  public StorageModule_ProvidePreferencesFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    return provideInstance(module);
  }

  public static Preferences provideInstance(StorageModule module) {
    return proxyProvidePreferences(module);
  }

  public static StorageModule_ProvidePreferencesFactory create(StorageModule module) {
    return new StorageModule_ProvidePreferencesFactory(module);
  }

  public static Preferences proxyProvidePreferences(StorageModule instance) {
    return Preconditions.checkNotNull(
        instance.providePreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
