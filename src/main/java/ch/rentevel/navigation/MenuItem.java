/*
 * Defines what every menu row supports: a selected or unselected look, and one click handler that
 * receives the clicked view plus a Context. RedirectClickListener always starts an activity of a
 * given class. GuardedRedirectClickListener first checks whether the user is anonymous. If so, it
 * opens the upsell screen for a result from its stored Activity instead of redirecting.
 */
package ch.rentevel.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.login.User;

import java.lang.ref.WeakReference;

/**
 * Interface for items to the menu.
 */
public interface MenuItem {

    void markItemAsSelected();

    void markItemAsNonSelected();

    void setOnMenuItemClickedListener(OnClickListener handler);


    @FunctionalInterface
    interface OnClickListener {
        void onClick(View view, Context context);
    }


    // Actual implementations of items follow.


    /**
     * Redirects on click.
     */
    class RedirectClickListener implements MenuItem.OnClickListener {
        /**
         * This is the activity class to start; the Intent is built from the Context given to
         * onClick, not from a stored one.
         */
        private final Class clazz;

        RedirectClickListener(Class clazz) {
            this.clazz = clazz;
        }

        @Override
        public void onClick(View view, Context context) {
            context.startActivity(new Intent(context, clazz));
        }
    }

    /**
     * Checks if user is anonymous, if that's the case it shows upsell, otherwise it redirects to the
     * requested class.
     */
    class GuardedRedirectClickListener implements MenuItem.OnClickListener {
        private final Class clazz;
        private final Activity activity;
        /**
         * The user is held weakly, so this listener does not keep the User object reachable; get
         * is read again at each click.
         */
        private final WeakReference<User> userWeakReference;
        private final String upsellId;

        GuardedRedirectClickListener(Class clazz, Activity activity, User user, String upsellId) {
            this.clazz = clazz;
            this.activity = activity;
            this.userWeakReference = new WeakReference<>(user);
            this.upsellId = upsellId;
        }

        @Override
        public void onClick(View view, Context context) {
            // Anonymous users get the upsell screen, started for a result with request code 201 on
            // the stored activity, so that activity's result callback sees the outcome; other
            // users go to clazz through the click's Context.
            if (userWeakReference.get().isAnonymous()) {
                Intent upsell = new Intent(activity, UpsellRenderingActivity.class);
                // upsellId travels under the "upsell" extra key.
                upsell.putExtra("upsell", upsellId);
                activity.startActivityForResult(upsell, 201);
            } else {
                context.startActivity(new Intent(context, clazz));
            }
        }
    }

}
