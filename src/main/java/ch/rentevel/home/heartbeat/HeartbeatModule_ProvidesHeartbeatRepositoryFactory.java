/*
 * Dagger factory that produces a HeartbeatRepository by resolving Retrofit from its provider and
 * calling the module's provides method. get() passes through provideInstance to
 * proxyProvidesHeartbeatRepository, so every call asks the provider again and builds a new
 * repository. create() and the static methods let callers wire or invoke the chain without holding
 * a factory instance.
 */
package ch.rentevel.home.heartbeat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HeartbeatModule_ProvidesHeartbeatRepositoryFactory
    implements Factory<HeartbeatRepository> {
  private final HeartbeatModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HeartbeatModule_ProvidesHeartbeatRepositoryFactory(
      HeartbeatModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HeartbeatRepository get() {
    return provideInstance(module, retrofitProvider);
  }

  public static HeartbeatRepository provideInstance(
      HeartbeatModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved at each call, not when the factory is constructed.
    return proxyProvidesHeartbeatRepository(module, retrofitProvider.get());
  }

  public static HeartbeatModule_ProvidesHeartbeatRepositoryFactory create(
      HeartbeatModule module, Provider<Retrofit> retrofitProvider) {
    return new HeartbeatModule_ProvidesHeartbeatRepositoryFactory(module, retrofitProvider);
  }

  public static HeartbeatRepository proxyProvidesHeartbeatRepository(
      HeartbeatModule instance, Retrofit retrofit) {
    // A null return from the module fails here with this message instead of reaching the injection
    // site.
    return Preconditions.checkNotNull(
        instance.providesHeartbeatRepository(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
