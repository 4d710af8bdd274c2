/*
 * Dagger Factory that turns a Retrofit provider into a BrandingClient by calling
 * BrandingModule.providesClient; get() and provideInstance() both end in proxyProvidesClient.
 */
package ch.rentevel.player.branding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BrandingModule_ProvidesClientFactory implements Factory<BrandingClient> {
  private final BrandingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BrandingModule_ProvidesClientFactory(
      BrandingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BrandingClient get() {
    // The factory caches nothing: each call fetches a Retrofit from the provider and builds a new
    // client.
    return provideInstance(module, retrofitProvider);
  }

  public static BrandingClient provideInstance(
      BrandingModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesClient(module, retrofitProvider.get());
  }

  public static BrandingModule_ProvidesClientFactory create(
      BrandingModule module, Provider<Retrofit> retrofitProvider) {
    return new BrandingModule_ProvidesClientFactory(module, retrofitProvider);
  }

  public static BrandingClient proxyProvidesClient(BrandingModule instance, Retrofit retrofit) {
    // A null returned by the module method fails here with a NullPointerException carrying this
    // message, so it never reaches an injection site.
    return Preconditions.checkNotNull(
        instance.providesClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
