/*
 * Factory that builds a BroadcastsClient by passing the Retrofit from its provider to the module's
 * method, resolving that provider on every get.
 */
package ch.rentevel.cpvr.rent;

import ch.rentevel.broadcasts.BroadcastsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RentModule_ProvidesBroadcastClientFactory implements Factory<BroadcastsClient> {
  private final RentModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RentModule_ProvidesBroadcastClientFactory(
      RentModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastsClient provideInstance(
      RentModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched at call time rather than when the factory is created, so the
    // provider decides whether instances are shared.
    return proxyProvidesBroadcastClient(module, retrofitProvider.get());
  }

  public static RentModule_ProvidesBroadcastClientFactory create(
      RentModule module, Provider<Retrofit> retrofitProvider) {
    return new RentModule_ProvidesBroadcastClientFactory(module, retrofitProvider);
  }

  public static BroadcastsClient proxyProvidesBroadcastClient(
      RentModule instance, Retrofit retrofit) {
    // A null return from the module becomes an immediate NullPointerException with this message,
    // so null never reaches an injection site.
    return Preconditions.checkNotNull(
        instance.providesBroadcastClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
