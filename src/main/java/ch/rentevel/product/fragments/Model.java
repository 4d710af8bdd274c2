/*
 * Holds the analytics tracker, remote config, user container and chosen subscription type. It
 * hands out the remote config, a subscription built for that type and the current user's type, and
 * forwards screen tracking to the tracker.
 */
package ch.rentevel.product.fragments;

import ch.rentevel.domainservices.remoteconfig.RemoteConfig;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;

class Model implements Mvp.Model {

    private AnalyticsTracker tracker;
    private RemoteConfig remoteConfig;
    private UserContainer userContainer;

    private int subscriptionType;

    Model(final AnalyticsTracker tracker, final RemoteConfig remoteConfig, final UserContainer userContainer, int subscriptionType) {
        this.tracker = tracker;
        this.remoteConfig = remoteConfig;
        this.userContainer = userContainer;
        this.subscriptionType = subscriptionType;
    }

    @Override
    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Each call builds a new subscription with freshly filled attribute lists, so changes to the
     * lists of an earlier one do not carry over.
     */
    @Override
    public Subscription getSubscription() {
        // 0 = Comfort, 1 = Plus, anything else = Free
        switch (subscriptionType) {
            case 0:
                return new Comfort();
            case 1:
                return new Plus();
            default:
                return new Free();
        }
    }

    @Override
    public String getCurrentUserSubscription() {
        // Needs a current user; a null one makes this throw NullPointerException.
        return userContainer.getCurrentUser().getUserType();
    }

    @Override
    public void trackScreen(final int screenId) {
        tracker.trackScreen(screenId);
    }
}
