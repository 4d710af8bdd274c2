/*
 * Binds UserFeatureApi for Dagger using ProductFinishPageModule.provideUserFeatureApi and a
 * Retrofit from the injected provider. create() wraps the module and the provider. get() routes
 * through provideInstance, which fetches the Retrofit, and then through
 * proxyProvideUserFeatureApi, which refuses a null from the module.
 */
package ch.rentevel.product.finish;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductFinishPageModule_ProvideUserFeatureApiFactory implements Factory<UserFeatureApi> {
  private final ProductFinishPageModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductFinishPageModule_ProvideUserFeatureApiFactory(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserFeatureApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserFeatureApi provideInstance(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit comes from the provider on each get(), so this factory keeps no instance of its
    // own.
    return proxyProvideUserFeatureApi(module, retrofitProvider.get());
  }

  public static ProductFinishPageModule_ProvideUserFeatureApiFactory create(
      ProductFinishPageModule module, Provider<Retrofit> retrofitProvider) {
    return new ProductFinishPageModule_ProvideUserFeatureApiFactory(module, retrofitProvider);
  }

  public static UserFeatureApi proxyProvideUserFeatureApi(ProductFinishPageModule module,
      Retrofit retrofit) {
    // A module method that returns null ends here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideUserFeatureApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
