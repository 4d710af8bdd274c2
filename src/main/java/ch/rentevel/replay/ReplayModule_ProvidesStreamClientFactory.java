/*
 * Exposes ReplayModule.providesStreamClient in three forms: an instance whose get reads both
 * providers on every call, a static provideInstance that takes providers, and a static proxy that
 * takes ready values. Every path ends in proxyProvidesStreamClient, which rejects a null result.
 * DaggerReplayComponent uses only the proxy, passing values it has already null-checked.
 */
package ch.rentevel.replay;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.StreamClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReplayModule_ProvidesStreamClientFactory implements Factory<StreamClient> {
  private final ReplayModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  public ReplayModule_ProvidesStreamClientFactory(
      ReplayModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public StreamClient get() {
    return provideInstance(module, retrofitProvider, userContainerProvider);
  }

  public static StreamClient provideInstance(
      ReplayModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return proxyProvidesStreamClient(module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static ReplayModule_ProvidesStreamClientFactory create(
      ReplayModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return new ReplayModule_ProvidesStreamClientFactory(module, retrofitProvider, userContainerProvider);
  }

  /**
   * Throws a NullPointerException with this message if the module returns null.
   */
  public static StreamClient proxyProvidesStreamClient(ReplayModule instance, Retrofit retrofit, UserContainer userContainer) {
    return Preconditions.checkNotNull(
        instance.providesStreamClient(retrofit, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
