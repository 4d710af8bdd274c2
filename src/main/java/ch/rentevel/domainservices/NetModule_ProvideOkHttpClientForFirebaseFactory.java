/*
 * Builds the Firebase-side OkHttpClient for Dagger: get() resolves the Cache provider at that
 * moment and hands the cache to the module, so each client it yields still writes to the module's
 * one shared cache directory.
 */
package ch.rentevel.domainservices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Dagger Factory for NetModule.provideOkHttpClientForFirebase. A new OkHttpClient for the Firebase instance-ID service on every get().
 */
public final class NetModule_ProvideOkHttpClientForFirebaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * Read only inside provideInstance, so the cache is looked up on each get() rather than when the
   * factory is created.
   */
  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkHttpClientForFirebaseFactory(NetModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cacheProvider);
  }

  public static OkHttpClient provideInstance(NetModule module, Provider<Cache> cacheProvider) {
    return proxyProvideOkHttpClientForFirebase(module, cacheProvider.get());
  }

  public static NetModule_ProvideOkHttpClientForFirebaseFactory create(NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkHttpClientForFirebaseFactory(module, cacheProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClientForFirebase(NetModule instance, Cache cache) {
    // Rejects a null client with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideOkHttpClientForFirebase(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
