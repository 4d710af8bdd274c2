/*
 * Provider wrapper around Module.providesCommunityClient: get reads Retrofit from its provider on
 * every call and returns a new client, with no caching.
 */
package ch.rentevel.cpvr.lp;

import ch.rentevel.cpvr.CommunityClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Module_ProvidesCommunityClientFactory implements Factory<CommunityClient> {
  private final Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Module_ProvidesCommunityClientFactory(Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CommunityClient provideInstance(Module module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesCommunityClient(module, retrofitProvider.get());
  }

  public static Module_ProvidesCommunityClientFactory create(Module module, Provider<Retrofit> retrofitProvider) {
    return new Module_ProvidesCommunityClientFactory(module, retrofitProvider);
  }

  /**
   * Callers that already hold a Retrofit, such as the activity component, use this static path and
   * skip the provider; a null result from the module throws NullPointerException with the quoted
   * message.
   */
  public static CommunityClient proxyProvidesCommunityClient(Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesCommunityClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
