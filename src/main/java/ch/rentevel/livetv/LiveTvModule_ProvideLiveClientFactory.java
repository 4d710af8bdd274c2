/*
 * Builds the StreamClient binding. Each get fetches a Retrofit and a UserContainer from their
 * providers and passes them to the module's provideLiveClient. Every call therefore builds a new
 * client from whatever those providers return at that moment.
 */
package ch.rentevel.livetv;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LiveTvModule_ProvideLiveClientFactory implements Factory<StreamClient> {
  private final LiveTvModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  public LiveTvModule_ProvideLiveClientFactory(
      LiveTvModule module,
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

  /**
   * Static form of get, so a client can be built from providers without holding a factory object.
   */
  public static StreamClient provideInstance(
      LiveTvModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return proxyProvideLiveClient(module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static LiveTvModule_ProvideLiveClientFactory create(
      LiveTvModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return new LiveTvModule_ProvideLiveClientFactory(
        module, retrofitProvider, userContainerProvider);
  }

  public static StreamClient proxyProvideLiveClient(LiveTvModule instance, Retrofit retrofit,
      UserContainer userContainer) {
    // A null from provideLiveClient raises a NullPointerException with this message before it can
    // reach an injection site.
    return Preconditions.checkNotNull(instance.provideLiveClient(retrofit, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
