/*
 * Gives the product presenter one object over three injected services: it hands out the remote
 * config, forwards screen and event tracking to the analytics tracker and reports whether the
 * current user is anonymous.
 */
package ch.rentevel.product;

import ch.rentevel.domainservices.remoteconfig.RemoteConfig;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

class Model implements Mvp.Model {

    private AnalyticsTracker tracker;
    private RemoteConfig remoteConfig;
    private UserContainer userContainer;

    Model(AnalyticsTracker tracker, RemoteConfig remoteConfig, UserContainer userContainer) {
        this.tracker = tracker;
        this.remoteConfig = remoteConfig;
        this.userContainer = userContainer;
    }

    @Override
    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    @Override
    public void trackScreen(int screenName) {
        tracker.trackScreen(screenName);
    }

    @Override
    public void trackEvent(int category, int action, int label) {
        tracker.trackEvent(category, action, label);
    }

    @Override
    public boolean isAnonymous() {
        // Asks the user container for its current user on every call instead of caching the
        // answer.
        return userContainer.getCurrentUser().isAnonymous();
    }
}
