/*
 * Produces a CommunityClient through Module.providesCommunityClient. It pulls a Retrofit from its
 * provider on every get call, so no client is shared between calls.
 */
package ch.rentevel.cpvr.gridview;

import ch.rentevel.cpvr.CommunityClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class Module_ProvidesCommunityClientFactory implements Factory<CommunityClient> {
  private final Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Module_ProvidesCommunityClientFactory(Module module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CommunityClient provideInstance(Module module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesCommunityClient(module, retrofitProvider.get());
  }

  public static Module_ProvidesCommunityClientFactory create(Module module,
      Provider<Retrofit> retrofitProvider) {
    return new Module_ProvidesCommunityClientFactory(module, retrofitProvider);
  }

  /**
   * Rejects a null result from the module method with NullPointerException.
   * DaggerActivityComponent calls this directly and does not go through a factory instance.
   */
  public static CommunityClient proxyProvidesCommunityClient(Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesCommunityClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
