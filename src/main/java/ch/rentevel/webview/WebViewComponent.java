/*
 * Declares what the web-view component exposes and injects: a presenter, an interceptor and a
 * tracker, built from WebViewModule plus the ApplicationComponent's objects, and field injection
 * into WebViewActivity.
 */
package ch.rentevel.webview;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = {
                ApplicationComponent.class
        },
        modules = {
                WebViewModule.class,
                BroadcastsModule.class
        }
)
interface WebViewComponent {

    WebViewMvp.Presenter getPresenter();

    WebViewInterceptor getInterceptor();

    AnalyticsTracker getTracker();

    void inject(WebViewActivity webViewActivity);
}
