/*
 * Dagger factory that creates a new Client on each get, by taking Retrofit from its provider and
 * passing it to ProductFinishPageModule.provideReplayStartDateApi. It keeps no instance between
 * calls.
 */
package ch.rentevel.shop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductFinishPageModule_ProvideReplayStartDateApiFactory implements Factory<Client> {
  private final ProductFinishPageModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductFinishPageModule_ProvideReplayStartDateApiFactory(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Client get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Client provideInstance(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is taken from the provider on every call, so whether Client instances share a
    // Retrofit depends on that provider's scope.
    return proxyProvideReplayStartDateApi(module, retrofitProvider.get());
  }

  public static ProductFinishPageModule_ProvideReplayStartDateApiFactory create(
      ProductFinishPageModule module, Provider<Retrofit> retrofitProvider) {
    return new ProductFinishPageModule_ProvideReplayStartDateApiFactory(module, retrofitProvider);
  }

  public static Client proxyProvideReplayStartDateApi(ProductFinishPageModule instance,
      Retrofit retrofit) {
    // If the module method returns null, this throws NullPointerException with the given message,
    // so the null never reaches an injected field.
    return Preconditions.checkNotNull(instance.provideReplayStartDateApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
