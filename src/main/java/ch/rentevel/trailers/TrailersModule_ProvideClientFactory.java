/*
 * Dagger factory that yields a Client by calling TrailersModule.provideClient. get delegates to
 * provideInstance, which reads the Retrofit and UserContainer providers and passes the values to
 * proxyProvideClient. proxyProvideClient makes the module call under a null check.
 */
package ch.rentevel.trailers;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TrailersModule_ProvideClientFactory implements Factory<Client> {
  private final TrailersModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> containerProvider;

  public TrailersModule_ProvideClientFactory(
      TrailersModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> containerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public Client get() {
    return provideInstance(module, retrofitProvider, containerProvider);
  }

  public static Client provideInstance(
      TrailersModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> containerProvider) {
    // Both providers are read on every call, so each get asks the module for a new Client built
    // from whatever those providers return at that moment.
    return proxyProvideClient(module, retrofitProvider.get(), containerProvider.get());
  }

  public static TrailersModule_ProvideClientFactory create(
      TrailersModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> containerProvider) {
    return new TrailersModule_ProvideClientFactory(module, retrofitProvider, containerProvider);
  }

  public static Client proxyProvideClient(
      TrailersModule instance, Retrofit retrofit, UserContainer container) {
    // A null from provideClient throws a NullPointerException with this message instead of being
    // handed on to the injection site.
    return Preconditions.checkNotNull(
        instance.provideClient(retrofit, container),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
