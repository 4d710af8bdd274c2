/*
 * Produces a CommunityClient. get() delegates to provideInstance, which fetches a Retrofit from
 * its provider on every call and hands it to the module method. The static helpers let callers
 * obtain a client or a factory without holding an instance of this class.
 */
package ch.rentevel.home;

import ch.rentevel.cpvr.CommunityClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeModule_ProvidesCommunityClientFactory implements Factory<CommunityClient> {
  private final HomeModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HomeModule_ProvidesCommunityClientFactory(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CommunityClient provideInstance(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesCommunityClient(module, retrofitProvider.get());
  }

  public static HomeModule_ProvidesCommunityClientFactory create(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HomeModule_ProvidesCommunityClientFactory(module, retrofitProvider);
  }

  public static CommunityClient proxyProvidesCommunityClient(HomeModule instance,
      Retrofit retrofit) {
    // If providesCommunityClient returns null, checkNotNull throws a NullPointerException with
    // this message instead of returning the null.
    return Preconditions.checkNotNull(instance.providesCommunityClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
