/*
 * Serves NetModule.provideRetrofit to Dagger: each get() pulls an ObjectMapper and an OkHttpClient
 * from its providers and passes them on to the module. The module reads the backend address from
 * the application on every call, so a change of environment shows in the next Retrofit built.
 */
package ch.rentevel.domainservices;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger Factory for NetModule.provideRetrofit. A new Retrofit on the current environment's backend on every get().
 */
public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<ObjectMapper> objectMapperProvider;

  /**
   * Which OkHttpClient this provider yields is fixed where the factory is created; the module
   * method's parameter expects the one named for the app's backend.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module, Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.objectMapperProvider = objectMapperProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, objectMapperProvider, okHttpClientProvider);
  }

  public static Retrofit provideInstance(NetModule module, Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // The mapper provider is asked before the client provider.
    return proxyProvideRetrofit(module, objectMapperProvider.get(), okHttpClientProvider.get());
  }

  public static NetModule_ProvideRetrofitFactory create(NetModule module, Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofitFactory(module, objectMapperProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofit(NetModule instance, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideRetrofit(objectMapper, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
