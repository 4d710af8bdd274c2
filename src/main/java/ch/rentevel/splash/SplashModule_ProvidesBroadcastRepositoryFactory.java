/*
 * Supplies BroadcastRepository instances by passing a Retrofit from its provider to
 * SplashModule.providesBroadcastRepository. get, provideInstance and
 * proxyProvidesBroadcastRepository run as a chain in that order, and every step except get is
 * static, so other code can reuse those steps with its own module and Retrofit.
 */
package ch.rentevel.splash;

import ch.rentevel.broadcasts.BroadcastRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashModule_ProvidesBroadcastRepositoryFactory implements Factory<BroadcastRepository> {
  private final SplashModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SplashModule_ProvidesBroadcastRepositoryFactory(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastRepository get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastRepository provideInstance(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesBroadcastRepository(module, retrofitProvider.get());
  }

  public static SplashModule_ProvidesBroadcastRepositoryFactory create(SplashModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SplashModule_ProvidesBroadcastRepositoryFactory(module, retrofitProvider);
  }

  /**
   * Nothing here caches the repository: every call reaches the module method, which constructs a
   * new BroadcastRepository, and a null result is rejected with NullPointerException.
   */
  public static BroadcastRepository proxyProvidesBroadcastRepository(SplashModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesBroadcastRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
