/*
 * Produces a UserAlertsClient by taking the Retrofit instance from its provider on each request
 * and handing it to the module's providesUserAlertsClient, which builds a new client every call.
 */
package ch.rentevel.user;

import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserDetailsModule_ProvidesUserAlertsClientFactory
    implements Factory<UserAlertsClient> {
  private final UserDetailsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserDetailsModule_ProvidesUserAlertsClientFactory(
      UserDetailsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserAlertsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Resolves Retrofit anew on each call, then delegates to the static proxy below.
   */
  public static UserAlertsClient provideInstance(
      UserDetailsModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesUserAlertsClient(module, retrofitProvider.get());
  }

  public static UserDetailsModule_ProvidesUserAlertsClientFactory create(
      UserDetailsModule module, Provider<Retrofit> retrofitProvider) {
    return new UserDetailsModule_ProvidesUserAlertsClientFactory(module, retrofitProvider);
  }

  /**
   * Calls providesUserAlertsClient, not the module's plain providesUserClient; a null result fails
   * with a NullPointerException.
   */
  public static UserAlertsClient proxyProvidesUserAlertsClient(
      UserDetailsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesUserAlertsClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
