/*
 * Dagger factory for the interceptor binding. Each get calls the module method, so every call
 * yields whatever the module builds. A null result fails with a NullPointerException.
 */
package ch.rentevel.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewModule_ProvideWebViewTipsInterceptorFactory
    implements Factory<WebViewInterceptor> {
  private final WebViewModule module;

  public WebViewModule_ProvideWebViewTipsInterceptorFactory(WebViewModule module) {
    this.module = module;
  }

  @Override
  public WebViewInterceptor get() {
    return provideInstance(module);
  }

  public static WebViewInterceptor provideInstance(WebViewModule module) {
    return proxyProvideWebViewTipsInterceptor(module);
  }

  public static WebViewModule_ProvideWebViewTipsInterceptorFactory create(WebViewModule module) {
    return new WebViewModule_ProvideWebViewTipsInterceptorFactory(module);
  }

  public static WebViewInterceptor proxyProvideWebViewTipsInterceptor(WebViewModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWebViewTipsInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
