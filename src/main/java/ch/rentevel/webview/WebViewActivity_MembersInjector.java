/*
 * Sets the injected fields of a WebViewActivity. injectMembers takes one value from each of the
 * five providers, in the order presenter, tracker, interceptor, preferences, user container. It
 * assigns each value straight to the matching field. The static inject methods do the assigning
 * and can be called without an instance of this class, which is how DaggerWebViewComponent uses
 * them.
 */
package ch.rentevel.webview;

import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  /**
   * Each provider is asked once per injectMembers call. Whether it returns a new or a shared
   * object depends on the provider passed in.
   */
  private final Provider<WebViewMvp.Presenter> presenterProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<WebViewInterceptor> webViewInterceptorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  public WebViewActivity_MembersInjector(
      Provider<WebViewMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<WebViewInterceptor> webViewInterceptorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider) {
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
    this.webViewInterceptorProvider = webViewInterceptorProvider;
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
  }

  /**
   * Equivalent to the constructor. The providers are stored as given, with no null check.
   */
  public static MembersInjector<WebViewActivity> create(
      Provider<WebViewMvp.Presenter> presenterProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<WebViewInterceptor> webViewInterceptorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider) {
    return new WebViewActivity_MembersInjector(
        presenterProvider,
        trackerProvider,
        webViewInterceptorProvider,
        preferencesProvider,
        userContainerProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Assigning is plain field writes, so a null from a provider is stored as null here.
    injectPresenter(instance, presenterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectWebViewInterceptor(instance, webViewInterceptorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  public static void injectPresenter(
      WebViewActivity instance, WebViewMvp.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTracker(
      WebViewActivity instance, AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Accepts any Object and casts it. An argument that is not a WebViewInterceptor throws
   * ClassCastException before the field is written.
   */
  public static void injectWebViewInterceptor(
      WebViewActivity instance, Object webViewInterceptor) {
    instance.webViewInterceptor = (WebViewInterceptor) webViewInterceptor;
  }

  public static void injectPreferences(
      WebViewActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserContainer(
      WebViewActivity instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
