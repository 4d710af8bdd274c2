package ch.rentevel.login;

import android.app.Activity;

import ch.rentevel.common.upsell.ActivityUpsellModel;
import ch.rentevel.common.upsell.TrackableModel;
import ch.rentevel.tracking.AnalyticsTracker;

/**
 * Base of the upsell screens that ask an anonymous user to log in or register. Subclasses supply
 * the texts and the buttons, which start the login or register screen from the given activity.
 */
public abstract class LoginOrRegisterUpsellModel implements ActivityUpsellModel, TrackableModel {

    /**
     * The activity the login and register screens are started from, for its result.
     */
    protected final Activity activity;

    /**
     * Null until attachTracker has run; the buttons' tracking actions capture it when built.
     */
    protected AnalyticsTracker analyticsTracker;

    public LoginOrRegisterUpsellModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the tracker. Subclasses record their screen view when overriding this.
     */
    @Override
    public void attachTracker(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }
}
