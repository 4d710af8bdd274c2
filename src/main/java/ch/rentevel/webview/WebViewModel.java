/*
 * Model side of the web screen contract; it forwards screen tracking to the injected
 * AnalyticsTracker.
 */
package ch.rentevel.webview;

import ch.rentevel.tracking.AnalyticsTracker;

class WebViewModel implements WebViewMvp.Model {

    private AnalyticsTracker tracker;

    WebViewModel(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void trackScreen(int itemId) {
        tracker.trackScreen(itemId);
    }
}
