/*
 * Supplies a BroadcastsClient from WelcomeAdModule given a Retrofit instance. get and
 * provideInstance pull Retrofit from a Provider on each call, while proxyProvidesBroadcastClient
 * takes it directly, which is how the component calls it. Each call runs the module method again,
 * and a null result from it becomes a NullPointerException with the given message.
 */
package ch.rentevel.util;

import ch.rentevel.livetv.BroadcastsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WelcomeAdModule_ProvidesBroadcastClientFactory implements Factory<BroadcastsClient> {
  private final WelcomeAdModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WelcomeAdModule_ProvidesBroadcastClientFactory(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastsClient get() {  
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastsClient provideInstance(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    return proxyProvidesBroadcastClient(module, retrofitProvider.get());
  }

  public static WelcomeAdModule_ProvidesBroadcastClientFactory create(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    return new WelcomeAdModule_ProvidesBroadcastClientFactory(module, retrofitProvider);
  }

  public static BroadcastsClient proxyProvidesBroadcastClient(WelcomeAdModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(instance.providesBroadcastClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
