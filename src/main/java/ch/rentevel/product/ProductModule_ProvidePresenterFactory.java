/*
 * Creates product presenters for the dependency graph, either lazily through Provider instances or
 * directly from values already obtained. get and provideInstance resolve each provider at call
 * time and pass the results to proxyProvidePresenter, the single path into the module's provides
 * method. The component in this package calls proxyProvidePresenter directly with the values it
 * fetched itself.
 */
package ch.rentevel.product;

import ch.rentevel.domainservices.remoteconfig.RemoteConfig;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductModule_ProvidePresenterFactory implements Factory<Mvp.Presenter> {
  private final ProductModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<UserContainer> userContainerProvider;

  public ProductModule_ProvidePresenterFactory(
      ProductModule module,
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

  /**
   * Calls each provider's get once per presenter, in the order tracker, remote config, user
   * container.
   */
  public static Mvp.Presenter provideInstance(
      ProductModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UserContainer> userContainerProvider) {
    return proxyProvidePresenter(
        module,
        analyticsTrackerProvider.get(),
        remoteConfigProvider.get(),
        userContainerProvider.get());
  }

  public static ProductModule_ProvidePresenterFactory create(
      ProductModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UserContainer> userContainerProvider) {
    return new ProductModule_ProvidePresenterFactory(
        module, analyticsTrackerProvider, remoteConfigProvider, userContainerProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so a missing
   * presenter fails here and not at its first use.
   */
  public static Mvp.Presenter proxyProvidePresenter(
      ProductModule instance,
      AnalyticsTracker analyticsTracker,
      RemoteConfig remoteConfig,
      UserContainer userContainer) {
    return Preconditions.checkNotNull(
        instance.providePresenter(analyticsTracker, remoteConfig, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
