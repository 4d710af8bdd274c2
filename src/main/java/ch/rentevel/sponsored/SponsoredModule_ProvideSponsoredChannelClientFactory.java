/*
 * Dagger factory for the client declared in SponsoredModule: get pulls Retrofit and UserContainer
 * from their providers and passes them to the module's provider method. The static helpers let the
 * same path run without a factory instance, and proxyProvideSponsoredChannelClient rejects a null
 * result with NullPointerException.
 */
package ch.rentevel.sponsored;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SponsoredModule_ProvideSponsoredChannelClientFactory implements Factory<SponsoredChannelClient> {
  private final SponsoredModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  public SponsoredModule_ProvideSponsoredChannelClientFactory(
      SponsoredModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public SponsoredChannelClient get() {
    return provideInstance(module, retrofitProvider, userContainerProvider);
  }

  public static SponsoredChannelClient provideInstance(
      SponsoredModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    // Providers are resolved here, at call time, not when the factory is created.
    return proxyProvideSponsoredChannelClient(module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static SponsoredModule_ProvideSponsoredChannelClientFactory create(
      SponsoredModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return new SponsoredModule_ProvideSponsoredChannelClientFactory(module, retrofitProvider, userContainerProvider);
  }

  public static SponsoredChannelClient proxyProvideSponsoredChannelClient(
      SponsoredModule instance, Retrofit retrofit, UserContainer userContainer) {
    // The provider method is not marked @Nullable, so a null from it fails here instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.provideSponsoredChannelClient(retrofit, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
