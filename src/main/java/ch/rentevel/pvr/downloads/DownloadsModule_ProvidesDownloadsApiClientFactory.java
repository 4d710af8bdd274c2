/*
 * Supplies DownloadsClient through DownloadsModule.providesDownloadsApiClient. Each get() pulls a
 * Retrofit and a UserContainer from their providers, hands both to the module, and rejects a null
 * result with a NullPointerException. The module method is unscoped and the factory keeps nothing,
 * so every get() returns a separate client.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DownloadsModule_ProvidesDownloadsApiClientFactory implements Factory<DownloadsClient> {
  private final DownloadsModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  public DownloadsModule_ProvidesDownloadsApiClientFactory(
      DownloadsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public DownloadsClient get() {
    return provideInstance(module, retrofitProvider, userContainerProvider);
  }

  public static DownloadsClient provideInstance(
      DownloadsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    // Retrofit is resolved before the user container, and if either provider throws, no client is
    // built.
    return proxyProvidesDownloadsApiClient(
        module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static DownloadsModule_ProvidesDownloadsApiClientFactory create(
      DownloadsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return new DownloadsModule_ProvidesDownloadsApiClientFactory(
        module, retrofitProvider, userContainerProvider);
  }

  /**
   * Callers that already hold the values can call this directly and skip the providers; the null
   * check still applies.
   */
  public static DownloadsClient proxyProvidesDownloadsApiClient(
      DownloadsModule instance, Retrofit retrofit, UserContainer userContainer) {
    return Preconditions.checkNotNull(
        instance.providesDownloadsApiClient(retrofit, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
