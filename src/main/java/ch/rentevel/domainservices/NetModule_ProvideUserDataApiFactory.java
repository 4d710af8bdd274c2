/*
 * Dagger factory for UserDataApi. Each get() pulls a Retrofit from its provider and delegates to
 * NetModule.provideUserDataApi, which decides how the API object is built. No instance is kept, so
 * any reuse depends on the module or on the scope of the component.
 */
package ch.rentevel.domainservices;

import ch.rentevel.user.UserDataApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideUserDataApiFactory implements Factory<UserDataApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideUserDataApiFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserDataApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserDataApi provideInstance(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideUserDataApi(module, retrofitProvider.get());
  }

  public static NetModule_ProvideUserDataApiFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideUserDataApiFactory(module, retrofitProvider);
  }

  public static UserDataApi proxyProvideUserDataApi(NetModule instance, Retrofit retrofit) {
    // A null returned by the module becomes a NullPointerException with the message below instead
    // of being injected.
    return Preconditions.checkNotNull(
        instance.provideUserDataApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
