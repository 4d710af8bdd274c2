/*
 * Dagger module for the web screen. Neither method has a scope annotation, so each request gets a
 * new interceptor, or a new presenter built over a new model that uses the injected tracker.
 */
package ch.rentevel.webview;

import ch.rentevel.tracking.AnalyticsTracker;

import dagger.Module;
import dagger.Provides;

@Module
class WebViewModule {

    @Provides
    WebViewInterceptor provideWebViewTipsInterceptor() {
        return new WebViewInterceptor();
    }

    @Provides
    WebViewMvp.Presenter providePresenter(AnalyticsTracker tracker) {
        return new WebViewPresenter(new WebViewModel(tracker));
    }
}
