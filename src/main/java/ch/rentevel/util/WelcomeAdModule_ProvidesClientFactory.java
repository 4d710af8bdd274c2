/*
 * Produces the ApplicationSettingsClient from WelcomeAdModule's providesClient given Retrofit. The
 * factory form resolves Retrofit through its Provider on each get, whereas the component uses the
 * static proxyProvidesClient with a Retrofit it already holds. Either path repeats the module call
 * and rejects a null result with a NullPointerException.
 */
package ch.rentevel.util;

import ch.rentevel.application.ApplicationSettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WelcomeAdModule_ProvidesClientFactory implements Factory<ApplicationSettingsClient> {
  private final WelcomeAdModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WelcomeAdModule_ProvidesClientFactory(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApplicationSettingsClient get() {  
    return provideInstance(module, retrofitProvider);
  }

  public static ApplicationSettingsClient provideInstance(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    // Retrofit is resolved only when an instance is requested, not when the factory is built.
    return proxyProvidesClient(module, retrofitProvider.get());
  }

  public static WelcomeAdModule_ProvidesClientFactory create(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    return new WelcomeAdModule_ProvidesClientFactory(module, retrofitProvider);
  }

  public static ApplicationSettingsClient proxyProvidesClient(WelcomeAdModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(instance.providesClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
