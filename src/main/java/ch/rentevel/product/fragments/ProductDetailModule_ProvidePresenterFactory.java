/*
 * Dagger factory for ProductDetailModule.providePresenter. It holds the module and providers for
 * the method's three dependencies, and each get call resolves those providers and asks the module
 * for a presenter. The static create and provideInstance methods let a component build the factory
 * or call it without an instance.
 */
package ch.rentevel.product.fragments;

import ch.rentevel.domainservices.remoteconfig.RemoteConfig;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductDetailModule_ProvidePresenterFactory implements Factory<Mvp.Presenter> {
  private final ProductDetailModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<UserContainer> userContainerProvider;

  public ProductDetailModule_ProvidePresenterFactory(
      ProductDetailModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public Mvp.Presenter get() {
    return provideInstance(
        module, analyticsTrackerProvider, remoteConfigProvider, userContainerProvider);
  }

  public static Mvp.Presenter provideInstance(
      ProductDetailModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UserContainer> userContainerProvider) {
    // Calls get on each provider at every request, so dependency scoping depends on those
    // providers, and each call here yields a fresh Presenter and Model.
    return proxyProvidePresenter(
        module,
        analyticsTrackerProvider.get(),
        remoteConfigProvider.get(),
        userContainerProvider.get());
  }

  public static ProductDetailModule_ProvidePresenterFactory create(
      ProductDetailModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UserContainer> userContainerProvider) {
    return new ProductDetailModule_ProvidePresenterFactory(
        module,
        analyticsTrackerProvider,
        remoteConfigProvider,
        userContainerProvider);
  }

  public static Mvp.Presenter proxyProvidePresenter(
      ProductDetailModule instance,
      AnalyticsTracker analyticsTracker,
      RemoteConfig remoteConfig,
      UserContainer userContainer) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of returning null.
    return Preconditions.checkNotNull(
        instance.providePresenter(analyticsTracker, remoteConfig, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
