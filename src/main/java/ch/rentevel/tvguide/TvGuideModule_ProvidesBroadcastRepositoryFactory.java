/*
 * Supplies BroadcastRepository instances through TvGuideModule.providesBroadcastRepository. get
 * delegates to provideInstance, which reads a Retrofit from its provider on every call and hands
 * it to the proxy. The proxy calls the module and rejects a null result, so each get yields a new
 * repository.
 */
package ch.rentevel.tvguide;

import ch.rentevel.broadcasts.BroadcastRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TvGuideModule_ProvidesBroadcastRepositoryFactory implements Factory<BroadcastRepository> {
  private final TvGuideModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TvGuideModule_ProvidesBroadcastRepositoryFactory(
      TvGuideModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastRepository get() {
    // Each call reads the Retrofit provider again.
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastRepository provideInstance(
      TvGuideModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesBroadcastRepository(module, retrofitProvider.get());
  }

  public static TvGuideModule_ProvidesBroadcastRepositoryFactory create(
      TvGuideModule module, Provider<Retrofit> retrofitProvider) {
    // Same as calling the constructor; the provider is not read until get.
    return new TvGuideModule_ProvidesBroadcastRepositoryFactory(module, retrofitProvider);
  }

  public static BroadcastRepository proxyProvidesBroadcastRepository(
      TvGuideModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(
        instance.providesBroadcastRepository(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
