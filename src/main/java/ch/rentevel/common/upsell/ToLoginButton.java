/*
 * Upsell button that sends the user to the login screen. On click it runs its tracking action if
 * one is set. It then starts the login intent for result on the activity it was built with, under
 * UpsellRenderingActivity.REQUEST_CODE, so that activity's onActivityResult can react to the
 * outcome. Title and style are fixed for each instance.
 */
package ch.rentevel.common.upsell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ch.rentevel.login.LoginRegisterActivity;

public class ToLoginButton implements UpsellButton, TrackableButton {
    /**
     * Stays 0 when the three-argument constructor is used, and is passed to createLoginIntent as
     * is.
     */
    private int code;
    private Activity activity;
    private final int title;
    private final int style;
    private TrackingAction trackingAction;

    public ToLoginButton(int title, int style, Activity activity) {
        this.activity = activity;
        this.title = title;
        this.style = style;
    }

    public ToLoginButton(int title, int style, int code, Activity activity) {
        this.activity = activity;
        this.title = title;
        this.style = style;
        this.code = code;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public void onClick(View view, Context context) {
        if (trackingAction != null) {
            trackingAction.track();
        }

        // The stored activity is used instead of the context argument because
        // startActivityForResult needs an Activity.
        Intent loginIntent = new Intent(LoginRegisterActivity.createLoginIntent(activity, code));
        activity.startActivityForResult(loginIntent, UpsellRenderingActivity.REQUEST_CODE);
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public void setTrackingAction(TrackingAction trackingAction) {
        this.trackingAction = trackingAction;
    }
}
