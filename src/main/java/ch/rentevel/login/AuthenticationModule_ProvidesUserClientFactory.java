/*
 * Supplies `UserClient` instances for dependency injection. It takes a `Retrofit` and a
 * `UserContainer` from their own providers and hands them to
 * `AuthenticationModule.providesUserClient`. The instance method `get()` and the static
 * `provideInstance` follow the same path: resolve both providers, then call the proxy method,
 * which rejects a null result.
 */
package ch.rentevel.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthenticationModule_ProvidesUserClientFactory implements Factory<UserClient> {
  private final AuthenticationModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  public AuthenticationModule_ProvidesUserClientFactory(
      AuthenticationModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public UserClient get() {
    // Both providers are resolved on every call and nothing is cached here, so each call reaches
    // the module method again.
    return provideInstance(module, retrofitProvider, userContainerProvider);
  }

  public static UserClient provideInstance(
      AuthenticationModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return proxyProvidesUserClient(
        module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static AuthenticationModule_ProvidesUserClientFactory create(
      AuthenticationModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return new AuthenticationModule_ProvidesUserClientFactory(
        module, retrofitProvider, userContainerProvider);
  }

  public static UserClient proxyProvidesUserClient(
      AuthenticationModule instance, Retrofit retrofit, UserContainer userContainer) {
    // If the module method returns null, this fails with a `NullPointerException` that carries
    // this message, so null is never injected.
    return Preconditions.checkNotNull(
        instance.providesUserClient(retrofit, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
