/*
 * Supplies SettingsClient instances to Dagger: each get() resolves a Retrofit and a UserContainer
 * from its providers and passes both to the module, which constructs the client from them. Nothing
 * is cached in the factory, so each result wraps whatever the providers return at that moment.
 */
package ch.rentevel.domainservices;

import ch.rentevel.login.UserContainer;
import ch.rentevel.settings.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger Factory for NetModule.providesSettingsApiClient. A new SettingsClient on every get().
 */
public final class NetModule_ProvidesSettingsApiClientFactory implements Factory<SettingsClient> {
  private final NetModule module;

  /**
   * Resolved on every get(); any reuse of one Retrofit depends on how this provider is wired.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  public NetModule_ProvidesSettingsApiClientFactory(NetModule module, Provider<Retrofit> retrofitProvider, Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public SettingsClient get() {
    return provideInstance(module, retrofitProvider, userContainerProvider);
  }

  public static SettingsClient provideInstance(NetModule module, Provider<Retrofit> retrofitProvider, Provider<UserContainer> userContainerProvider) {
    // The Retrofit is requested before the UserContainer.
    return proxyProvidesSettingsApiClient(module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static NetModule_ProvidesSettingsApiClientFactory create(NetModule module, Provider<Retrofit> retrofitProvider, Provider<UserContainer> userContainerProvider) {
    return new NetModule_ProvidesSettingsApiClientFactory(module, retrofitProvider, userContainerProvider);
  }

  public static SettingsClient proxyProvidesSettingsApiClient(NetModule instance, Retrofit retrofit, UserContainer userContainer) {
    // A null result from the module is turned into a NullPointerException.
    return Preconditions.checkNotNull(instance.providesSettingsApiClient(retrofit, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
