/*
 * Dagger factory that returns the application context's default SharedPreferences through the
 * module. get, provideInstance and the proxy form one call chain, and the proxy throws
 * NullPointerException with the shown message if providesSharedPreferences returned null. Nothing
 * is cached in this factory, so each get repeats the module call.
 */
package ch.rentevel.application;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module);
  }

  public static SharedPreferences provideInstance(ApplicationModule module) {
    return proxyProvidesSharedPreferences(module);
  }

  public static ApplicationModule_ProvidesSharedPreferencesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module);
  }

  public static SharedPreferences proxyProvidesSharedPreferences(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
