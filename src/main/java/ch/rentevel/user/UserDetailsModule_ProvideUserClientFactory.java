/*
 * Produces a UserClient by taking the Retrofit instance from its provider on each request and
 * passing it to the module's provideUserClient, which builds a new client every time.
 */
package ch.rentevel.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserDetailsModule_ProvideUserClientFactory implements Factory<UserClient> {
  private final UserDetailsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserDetailsModule_ProvideUserClientFactory(
      UserDetailsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserClient get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * get and this static form run the same steps; the static one needs no factory instance.
   */
  public static UserClient provideInstance(
      UserDetailsModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideUserClient(module, retrofitProvider.get());
  }

  public static UserDetailsModule_ProvideUserClientFactory create(
      UserDetailsModule module, Provider<Retrofit> retrofitProvider) {
    return new UserDetailsModule_ProvideUserClientFactory(module, retrofitProvider);
  }

  /**
   * A null client from the module fails here with a NullPointerException instead of being
   * returned.
   */
  public static UserClient proxyProvideUserClient(UserDetailsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideUserClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
