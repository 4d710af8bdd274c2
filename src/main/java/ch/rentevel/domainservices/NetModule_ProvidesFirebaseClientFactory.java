/*
 * Supplies FirebaseClient instances: get() resolves the mapper and OkHttpClient providers and
 * hands both to providesFirebaseClient. That method picks either the local backend or the
 * instance-ID service address from the current environment and wraps a Retrofit built on it.
 * Because nothing is kept between calls, each get() re-reads the environment.
 */
package ch.rentevel.domainservices;

import ch.rentevel.settings.FirebaseClient;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger Factory for NetModule.providesFirebaseClient. A new FirebaseClient, with its own Retrofit, on every get().
 */
public final class NetModule_ProvidesFirebaseClientFactory implements Factory<FirebaseClient> {
  private final NetModule module;

  private final Provider<ObjectMapper> objectMapperProvider;

  /**
   * Expected to yield the client named for Firebase, which the module method's parameter requires.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvidesFirebaseClientFactory(NetModule module, Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.objectMapperProvider = objectMapperProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public FirebaseClient get() {
    return provideInstance(module, objectMapperProvider, okHttpClientProvider);
  }

  public static FirebaseClient provideInstance(NetModule module, Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // Providers are read in declaration order, mapper first.
    return proxyProvidesFirebaseClient(module, objectMapperProvider.get(), okHttpClientProvider.get());
  }

  public static NetModule_ProvidesFirebaseClientFactory create(NetModule module, Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvidesFirebaseClientFactory(module, objectMapperProvider, okHttpClientProvider);
  }

  public static FirebaseClient proxyProvidesFirebaseClient(NetModule instance, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(instance.providesFirebaseClient(objectMapper, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
