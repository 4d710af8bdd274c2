/*
 * Dagger factory for DevicePreferences. Each get() resolves the Context provider and passes that
 * context to the module's providesDevicePreferences, rejecting a null result with a
 * NullPointerException. The constructor and create only store the module and provider, so no
 * context is requested until get() runs.
 */
package ch.rentevel.livetv;

import android.content.Context;

import ch.rentevel.settings.DevicePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveTvModule_ProvidesDevicePreferencesFactory implements Factory<DevicePreferences> {
  private final LiveTvModule module;

  private final Provider<Context> contextProvider;

  public LiveTvModule_ProvidesDevicePreferencesFactory(
      LiveTvModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static DevicePreferences provideInstance(
      LiveTvModule module, Provider<Context> contextProvider) {
    // The context is fetched on every call, so each get() uses whatever the Context provider
    // supplies at that moment.
    return proxyProvidesDevicePreferences(module, contextProvider.get());
  }

  public static LiveTvModule_ProvidesDevicePreferencesFactory create(
      LiveTvModule module, Provider<Context> contextProvider) {
    return new LiveTvModule_ProvidesDevicePreferencesFactory(module, contextProvider);
  }

  public static DevicePreferences proxyProvidesDevicePreferences(
      LiveTvModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesDevicePreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
