/*
 * Dagger factory for the module's BroadcastClient binding. get, provideInstance and
 * proxyProvidesBroadcastClient form one chain: they take the current Retrofit from the provider
 * and call the module's provider method. The final step rejects a null result with the message
 * shown, so a module returning null fails at injection rather than later. create only stores the
 * module and provider; nothing is built until get.
 */
package ch.rentevel.epg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Module_ProvidesBroadcastClientFactory implements Factory<BroadcastClient> {
  private final Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Module_ProvidesBroadcastClientFactory(
      Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastClient provideInstance(
      Module module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesBroadcastClient(module, retrofitProvider.get());
  }

  public static Module_ProvidesBroadcastClientFactory create(
      Module module, Provider<Retrofit> retrofitProvider) {
    return new Module_ProvidesBroadcastClientFactory(module, retrofitProvider);
  }

  public static BroadcastClient proxyProvidesBroadcastClient(Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesBroadcastClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
