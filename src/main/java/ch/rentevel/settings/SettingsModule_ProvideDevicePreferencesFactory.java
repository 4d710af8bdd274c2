/*
 * Supplies DevicePreferences to Dagger by taking a Context from its provider and passing it to
 * SettingsModule.provideDevicePreferences on every get.
 */
package ch.rentevel.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideDevicePreferencesFactory
    implements Factory<DevicePreferences> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideDevicePreferencesFactory(
      SettingsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached: each get resolves the Context provider and builds a new instance.
   */
  @Override
  public DevicePreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static DevicePreferences provideInstance(
      SettingsModule module, Provider<Context> contextProvider) {
    return proxyProvideDevicePreferences(module, contextProvider.get());
  }

  /**
   * Static construction entry equivalent to the constructor.
   */
  public static SettingsModule_ProvideDevicePreferencesFactory create(
      SettingsModule module, Provider<Context> contextProvider) {
    return new SettingsModule_ProvideDevicePreferencesFactory(module, contextProvider);
  }

  public static DevicePreferences proxyProvideDevicePreferences(
      SettingsModule instance, Context context) {
    // A null from the module method raises a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.provideDevicePreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
