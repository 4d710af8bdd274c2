/*
 * Presenter for the user details screen. It pushes the model's user into the bound view and turns
 * user actions into Android intents, either starting activities directly or passing logout to the
 * model.
 */
package ch.rentevel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.rentevel.shop.ShopActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.settings.SettingsActivity;

class UserDetailPresenter implements UserDetailsMvp.Presenter {

    private UserDetailsMvp.View view;
    private UserDetailsMvp.Model model;

    UserDetailPresenter(UserDetailsMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(UserDetailsMvp.View view) {
        this.view = view;
        // The view is filled in immediately on binding, using the user that is current at that
        // moment.
        this.view.initViews(model.getUser());
    }

    @Override
    public void unBindView(){
        // Clearing the reference lets the view be released. None of the action methods read the
        // view, so they also work while it is unbound.
        this.view = null;
    }

    @Override
    public void logOut(Activity activity) {
        // The intent for the screen to open after logout is built with the application context and
        // passed to the model along with the activity.
        model.logout(activity, new Intent(activity.getApplicationContext(), LiveTvActivity.class));
    }

    @Override
    public void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    public void changePassword(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, model.getPasswordUrl());
        // NEW_TASK is needed because the Context passed in may not be an Activity, and Android
        // requires this flag to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void goToShop(Context context) {
        Intent intent = new Intent(context, ShopActivity.class);
        // Same reason as above: the caller's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
