/*
 * Factory that creates a rent Client from the Retrofit obtained through its provider, one new
 * client per get.
 */
package ch.rentevel.cpvr.rent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RentModule_ProvidesClientFactory implements Factory<Client> {
  private final RentModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RentModule_ProvidesClientFactory(
      RentModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Client get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Client provideInstance(
      RentModule module, Provider<Retrofit> retrofitProvider) {
    // Resolves Retrofit on each call; the static form lets a component build a client without
    // holding a factory object.
    return proxyProvidesClient(module, retrofitProvider.get());
  }

  public static RentModule_ProvidesClientFactory create(
      RentModule module, Provider<Retrofit> retrofitProvider) {
    return new RentModule_ProvidesClientFactory(module, retrofitProvider);
  }

  public static Client proxyProvidesClient(RentModule instance, Retrofit retrofit) {
    // A null from providesClient is rejected with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.providesClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
