/*
 * Produces a UserAlertsClient. get() calls provideInstance, which asks its provider for a Retrofit
 * each time and passes it to the module method. The static create and provideInstance offer the
 * same path without an instance of this class.
 */
package ch.rentevel.home;

import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeModule_ProvidesUserAlertsClientFactory implements Factory<UserAlertsClient> {
  private final HomeModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HomeModule_ProvidesUserAlertsClientFactory(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserAlertsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserAlertsClient provideInstance(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesUserAlertsClient(module, retrofitProvider.get());
  }

  public static HomeModule_ProvidesUserAlertsClientFactory create(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HomeModule_ProvidesUserAlertsClientFactory(module, retrofitProvider);
  }

  public static UserAlertsClient proxyProvidesUserAlertsClient(HomeModule instance,
      Retrofit retrofit) {
    // A null from providesUserAlertsClient is rejected: checkNotNull throws a NullPointerException
    // with this message, so HomeModel's alert client is never null.
    return Preconditions.checkNotNull(instance.providesUserAlertsClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
