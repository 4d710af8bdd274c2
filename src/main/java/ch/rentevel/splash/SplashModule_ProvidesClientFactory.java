/*
 * Supplies ApplicationSettingsClient instances built by SplashModule.providesClient from the
 * Retrofit its provider returns. Each get resolves the Retrofit anew and creates a new client,
 * since this factory keeps no instance of its own.
 */
package ch.rentevel.splash;

import ch.rentevel.application.ApplicationSettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashModule_ProvidesClientFactory implements Factory<ApplicationSettingsClient> {
  private final SplashModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SplashModule_ProvidesClientFactory(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApplicationSettingsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApplicationSettingsClient provideInstance(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched at the moment of this call, not when the factory is created.
    return proxyProvidesClient(module, retrofitProvider.get());
  }

  public static SplashModule_ProvidesClientFactory create(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SplashModule_ProvidesClientFactory(module, retrofitProvider);
  }

  public static ApplicationSettingsClient proxyProvidesClient(SplashModule instance,
      Retrofit retrofit) {
    // A null from providesClient becomes a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(instance.providesClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
