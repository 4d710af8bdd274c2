/*
 * Builds the UserDataApi binding from ProductFinishPageModule.provideUserDataApi, using a Retrofit
 * that the injected provider yields. The instance get() and the static provideInstance follow one
 * path: fetch the Retrofit, call the module through proxyProvideUserDataApi, then reject a null
 * result.
 */
package ch.rentevel.product.finish;

import ch.rentevel.user.UserDataApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductFinishPageModule_ProvideUserDataApiFactory implements Factory<UserDataApi> {
  private final ProductFinishPageModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductFinishPageModule_ProvideUserDataApiFactory(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserDataApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserDataApi provideInstance(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    // Each call asks the provider again, so this factory caches no Retrofit.
    return proxyProvideUserDataApi(module, retrofitProvider.get());
  }

  public static ProductFinishPageModule_ProvideUserDataApiFactory create(
      ProductFinishPageModule module, Provider<Retrofit> retrofitProvider) {
    return new ProductFinishPageModule_ProvideUserDataApiFactory(module, retrofitProvider);
  }

  public static UserDataApi proxyProvideUserDataApi(ProductFinishPageModule module,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with the given message when the module returns
    // null.
    return Preconditions.checkNotNull(module.provideUserDataApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
