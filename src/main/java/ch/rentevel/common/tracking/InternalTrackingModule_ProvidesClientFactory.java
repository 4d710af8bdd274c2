/*
 * Dagger factory for Client: get() takes a Retrofit from its provider on each call and passes it
 * to InternalTrackingModule.providesClient.
 */
package ch.rentevel.common.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InternalTrackingModule_ProvidesClientFactory
    implements Factory<Client> {
  private final InternalTrackingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public InternalTrackingModule_ProvidesClientFactory(
      InternalTrackingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Client get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Client provideInstance(
      InternalTrackingModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is resolved now, on every call, not when the factory is built.
    return proxyProvidesClient(module, retrofitProvider.get());
  }

  public static InternalTrackingModule_ProvidesClientFactory create(
      InternalTrackingModule module, Provider<Retrofit> retrofitProvider) {
    return new InternalTrackingModule_ProvidesClientFactory(module, retrofitProvider);
  }

  public static Client proxyProvidesClient(InternalTrackingModule instance, Retrofit retrofit) {
    // A null from providesClient raises a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.providesClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
