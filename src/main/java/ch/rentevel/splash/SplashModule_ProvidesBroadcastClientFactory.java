/*
 * Supplies BroadcastsClient instances to Dagger by calling SplashModule.providesBroadcastClient
 * with a Retrofit taken from its provider. get forwards to provideInstance, which resolves the
 * Retrofit and hands it to proxyProvidesBroadcastClient; no result is cached, so each get builds a
 * new client.
 */
package ch.rentevel.splash;

import ch.rentevel.livetv.BroadcastsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashModule_ProvidesBroadcastClientFactory implements Factory<BroadcastsClient> {
  private final SplashModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SplashModule_ProvidesBroadcastClientFactory(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastsClient provideInstance(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesBroadcastClient(module, retrofitProvider.get());
  }

  public static SplashModule_ProvidesBroadcastClientFactory create(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SplashModule_ProvidesBroadcastClientFactory(module, retrofitProvider);
  }

  public static BroadcastsClient proxyProvidesBroadcastClient(SplashModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with the given message if the module method returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNull(instance.providesBroadcastClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
