/*
 * Supplies ReplayStartDateApi instances for Dagger by handing a Retrofit to
 * ProductFinishPageModule.provideReplayStartDateApi. Both get() and the static provideInstance
 * pull a Retrofit from the injected provider at call time. They pass it to
 * proxyProvideReplayStartDateApi, which throws if the module returns null.
 */
package ch.rentevel.product.finish;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductFinishPageModule_ProvideReplayStartDateApiFactory implements Factory<ReplayStartDateApi> {
  private final ProductFinishPageModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductFinishPageModule_ProvideReplayStartDateApiFactory(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReplayStartDateApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ReplayStartDateApi provideInstance(ProductFinishPageModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched on every call rather than stored, so the provider's own scoping
    // decides whether calls share one client.
    return proxyProvideReplayStartDateApi(module, retrofitProvider.get());
  }

  public static ProductFinishPageModule_ProvideReplayStartDateApiFactory create(
      ProductFinishPageModule module, Provider<Retrofit> retrofitProvider) {
    return new ProductFinishPageModule_ProvideReplayStartDateApiFactory(module, retrofitProvider);
  }

  public static ReplayStartDateApi proxyProvideReplayStartDateApi(ProductFinishPageModule module,
      Retrofit retrofit) {
    // If the module returns null, the call fails here with a NullPointerException instead of
    // passing null to the caller.
    return Preconditions.checkNotNull(module.provideReplayStartDateApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
