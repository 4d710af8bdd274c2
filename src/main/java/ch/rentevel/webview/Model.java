/*
 * Model side of the webview triad: forwards each screen-tracking request unchanged to the
 * analytics tracker given at construction.
 */
package ch.rentevel.webview;

import ch.rentevel.tracking.AnalyticsTracker;

public class Model implements Mvp.Model {

    private AnalyticsTracker tracker;

    public Model(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void trackScreen(int screenName) {
        tracker.trackScreen(screenName);
    }
}
