/*
 * Dagger factory for the presenter binding. create and the constructor only store the module and
 * the provider, so no work happens until get is called. get takes a tracker from the provider and
 * calls the module method through proxyProvidePresenter. That method rejects a null result with a
 * NullPointerException carrying the given message.
 */
package ch.rentevel.webview;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewModule_ProvidePresenterFactory implements Factory<WebViewMvp.Presenter> {
  private final WebViewModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public WebViewModule_ProvidePresenterFactory(
      WebViewModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public WebViewMvp.Presenter get() {
    return provideInstance(module, analyticsTrackerProvider);
  }

  public static WebViewMvp.Presenter provideInstance(
      WebViewModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // The provider is asked on every call, so the tracker's own binding decides whether presenters
    // share one instance.
    return proxyProvidePresenter(module, analyticsTrackerProvider.get());
  }

  public static WebViewModule_ProvidePresenterFactory create(
      WebViewModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new WebViewModule_ProvidePresenterFactory(module, analyticsTrackerProvider);
  }

  public static WebViewMvp.Presenter proxyProvidePresenter(
      WebViewModule instance, AnalyticsTracker tracker) {
    return Preconditions.checkNotNull(
        instance.providePresenter(tracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
