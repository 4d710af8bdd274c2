/*
 * Feeds NetModule.provideOkHttpClientForRentevel from two providers: on each get() the cache
 * provider and then the context provider are resolved, and their values pass through
 * provideInstance and the proxy to the module method. Nothing is stored between calls.
 */
package ch.rentevel.domainservices;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Dagger Factory for NetModule.provideOkHttpClientForRentevel. A new OkHttpClient for the app's backend on every get().
 */
public final class NetModule_ProvideOkHttpClientForRentevelFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<Context> contextProvider;

  public NetModule_ProvideOkHttpClientForRentevelFactory(NetModule module, Provider<Cache> cacheProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cacheProvider, contextProvider);
  }

  public static OkHttpClient provideInstance(NetModule module, Provider<Cache> cacheProvider, Provider<Context> contextProvider) {
    // Both providers are asked at call time, cache first, so whatever scoping they carry decides
    // whether the same values come back on later calls.
    return proxyProvideOkHttpClientForRentevel(module, cacheProvider.get(), contextProvider.get());
  }

  public static NetModule_ProvideOkHttpClientForRentevelFactory create(NetModule module, Provider<Cache> cacheProvider, Provider<Context> contextProvider) {
    return new NetModule_ProvideOkHttpClientForRentevelFactory(module, cacheProvider, contextProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClientForRentevel(NetModule instance, Cache cache, Context context) {
    // checkNotNull turns a null client from the module into a NullPointerException with the
    // message shown.
    return Preconditions.checkNotNull(instance.provideOkHttpClientForRentevel(cache, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
