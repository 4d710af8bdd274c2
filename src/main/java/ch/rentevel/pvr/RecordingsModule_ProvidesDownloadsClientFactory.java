/*
 * Factory for the RecordingsModule binding of DownloadsClient. get() passes the stored module and
 * providers to provideInstance, which resolves Retrofit and then UserContainer and calls
 * proxyProvidesDownloadsClient with the values. create and the static methods let code build or
 * invoke it without going through a factory instance.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a new DownloadsClient on each get(), because the module method is unscoped. The dependencies are
 * read from their providers again on every call.
 */
public final class RecordingsModule_ProvidesDownloadsClientFactory implements Factory<DownloadsClient> {
  private final RecordingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until the first get().
   */
  public RecordingsModule_ProvidesDownloadsClientFactory(
      RecordingsModule module,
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
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return proxyProvidesDownloadsClient(module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static RecordingsModule_ProvidesDownloadsClientFactory create(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return new RecordingsModule_ProvidesDownloadsClientFactory(module, retrofitProvider, userContainerProvider);
  }

  public static DownloadsClient proxyProvidesDownloadsClient(
      RecordingsModule instance, Retrofit retrofit, UserContainer userContainer) {
    // Checking here rather than in get() also covers callers that invoke the proxy directly. A
    // null client fails at once with a NullPointerException that states the rule.
    return Preconditions.checkNotNull(
        instance.providesDownloadsClient(retrofit, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
