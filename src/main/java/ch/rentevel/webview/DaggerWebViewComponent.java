/*
 * Assembles a WebViewComponent from an ApplicationComponent and a WebViewModule and uses them to
 * fill a WebViewActivity. Nothing is cached: every getter asks the module's provider methods or
 * the application component again on each call. Values from the application component are checked
 * for null on each fetch. inject sets the activity's five fields, using getPresenter for the
 * presenter.
 */
package ch.rentevel.webview;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Preconditions;

public final class DaggerWebViewComponent implements WebViewComponent {
  private WebViewModule webViewModule;

  private ApplicationComponent applicationComponent;

  private DaggerWebViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.webViewModule = builder.webViewModule;
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public WebViewMvp.Presenter getPresenter() {
    // Each call asks the module for a presenter built with the application's tracker, so inject
    // gives the activity the result of its own call.
    return WebViewModule_ProvidePresenterFactory.proxyProvidePresenter(webViewModule, Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public WebViewInterceptor getInterceptor() {
    // Asks the module on each call. Whether the same interceptor comes back is up to the module.
    return WebViewModule_ProvideWebViewTipsInterceptorFactory.proxyProvideWebViewTipsInterceptor(webViewModule);
  }

  @Override
  public AnalyticsTracker getTracker() {
    return Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(WebViewActivity webViewActivity) {
    injectWebViewActivity(webViewActivity);
  }

  /**
   * A null tracker, preferences or user container from the application component makes
   * checkNotNull throw a NullPointerException with this message, partway through. Fields set
   * before the failing one stay set.
   */
  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    WebViewActivity_MembersInjector.injectPresenter(instance, getPresenter());
    WebViewActivity_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    WebViewActivity_MembersInjector.injectWebViewInterceptor(instance, WebViewModule_ProvideWebViewTipsInterceptorFactory.proxyProvideWebViewTipsInterceptor(webViewModule));
    WebViewActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.getPreferences(), "Cannot return null from a non-@Nullable component method"));
    WebViewActivity_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private WebViewModule webViewModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a fresh WebViewModule. A missing application component is an
     * error, because every application-level value is read from it.
     */
    public WebViewComponent build() {
      if (webViewModule == null) {
        this.webViewModule = new WebViewModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebViewComponent(this);
    }

    public Builder webViewModule(WebViewModule webViewModule) {
      this.webViewModule = Preconditions.checkNotNull(webViewModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      // The module is only checked for null and then dropped. Nothing in the component reads it.
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
