/*
 * Exposes Module.providesUserClient as a Factory. get resolves Retrofit from its provider and
 * calls proxyProvidesUserClient, which invokes the module method and throws NullPointerException
 * if it returns null. DaggerComponent uses the static proxy directly.
 */
package ch.rentevel.user.alerts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Module_ProvidesUserClientFactory
    implements Factory<UserAlertsClient> {
  private final Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Module_ProvidesUserClientFactory(Module module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserAlertsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserAlertsClient provideInstance(Module module,
      Provider<Retrofit> retrofitProvider) {
    // Each call does a fresh Retrofit lookup and builds a new client.
    return proxyProvidesUserClient(module, retrofitProvider.get());
  }

  public static Module_ProvidesUserClientFactory create(Module module,
      Provider<Retrofit> retrofitProvider) {
    return new Module_ProvidesUserClientFactory(module, retrofitProvider);
  }

  public static UserAlertsClient proxyProvidesUserClient(Module instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesUserClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
