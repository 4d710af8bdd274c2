/*
 * Supplies the HTTP cache to Dagger: each get() passes through provideInstance and the proxy to
 * provideOkHttpCache, which creates the cache on first use and returns that same object on later
 * calls.
 */
package ch.rentevel.domainservices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

/**
 * Dagger Factory for NetModule.provideOkHttpCache. The module's single HTTP cache.
 */
public final class NetModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  public NetModule_ProvideOkHttpCacheFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideInstance(module);
  }

  public static Cache provideInstance(NetModule module) {
    return proxyProvideOkHttpCache(module);
  }

  public static NetModule_ProvideOkHttpCacheFactory create(NetModule module) {
    return new NetModule_ProvideOkHttpCacheFactory(module);
  }

  public static Cache proxyProvideOkHttpCache(NetModule instance) {
    // A null result is turned into a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideOkHttpCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
