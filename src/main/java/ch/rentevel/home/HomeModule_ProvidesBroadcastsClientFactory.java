/*
 * Produces a BroadcastsClient. get() goes through provideInstance, which fetches a Retrofit from
 * its provider and passes it to the module method. The static provideInstance and create let
 * callers build a client or a factory without holding an instance of this class. A new Retrofit
 * lookup happens on every get().
 */
package ch.rentevel.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeModule_ProvidesBroadcastsClientFactory implements Factory<BroadcastsClient> {
  private final HomeModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HomeModule_ProvidesBroadcastsClientFactory(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastsClient provideInstance(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesBroadcastsClient(module, retrofitProvider.get());
  }

  public static HomeModule_ProvidesBroadcastsClientFactory create(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HomeModule_ProvidesBroadcastsClientFactory(module, retrofitProvider);
  }

  public static BroadcastsClient proxyProvidesBroadcastsClient(HomeModule instance,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so get() never returns null.
    return Preconditions.checkNotNull(instance.providesBroadcastsClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
