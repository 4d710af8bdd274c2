/*
 * Sends user properties and events to Firebase Analytics. setUser copies a User's type, id, gender
 * and age into user properties. The int trackEvent overloads turn string resource ids into text
 * with Resources.getString and pass it to the String overload with the same parameters, while
 * track logs a named event with a Bundle the caller has built. The Resources and the
 * FirebaseAnalytics instance both come from the Context given to the constructor.
 */
package ch.rentevel.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import ch.rentevel.login.User;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private FirebaseAnalytics firebaseAnalytics;

    private Resources resources;

    public AnalyticsTracker(Context context) {
        resources = context.getResources();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * currentUser must be non-null; id and age go through String.valueOf because user property
     * values are Strings, so an id of 42 is stored as "42".
     */
    public void setUser(User currentUser) {
        firebaseAnalytics.setUserProperty("Abo", currentUser.getUserType());
        firebaseAnalytics.setUserProperty("user_id", String.valueOf(currentUser.getId()));

        firebaseAnalytics.setUserProperty("Rentevel_Gender", currentUser.gender());
        firebaseAnalytics.setUserProperty("Rentevel_Age", String.valueOf(currentUser.age()));
    }

    public void trackScreen(int screenName) {
    }

    public void trackEvent(int category, int action) {
        // Each id must name an existing string resource, or getString throws
        // Resources.NotFoundException.
        trackEvent(resources.getString(category), resources.getString(action));
    }

    public void trackEvent(int category, int action, int label) {
        trackEvent(resources.getString(category), resources.getString(action), resources.getString(label));
    }

    public void trackEvent(int category, int action, String label) {
        trackEvent(resources.getString(category), resources.getString(action), label);
    }

    public void trackEvent(int category, int action, String label, long value) {
        trackEvent(resources.getString(category), resources.getString(action), label, value);
    }

    public void trackEvent(int category, int action, int label, long value) {
        trackEvent(resources.getString(category), resources.getString(action), resources.getString(label), value);
    }

    public void trackEvent(String category, String action) {
    }

    public void trackEvent(String category, String action, String label) {
    }

    public void trackEvent(String category, String action, String label, long value) {
    }

    private void logEvent(String id, String name, String category) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void track(String event, Bundle bundle) {
        firebaseAnalytics.logEvent(event, bundle);
    }
}
