/*
 * Upsell button that sends the user to registration. On click it runs its tracking action if one
 * is set. It then starts the register intent for result on the stored activity with
 * UpsellRenderingActivity.REQUEST_CODE, so that activity's onActivityResult handles the reply.
 * Unlike the login button, it passes no extra code.
 */
package ch.rentevel.common.upsell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ch.rentevel.login.LoginRegisterActivity;

public class ToRegisterButton implements UpsellButton, TrackableButton {
    private Activity activity;
    private final int title;
    private final int style;
    private TrackingAction trackingAction;

    public ToRegisterButton(int title, int style, Activity activity) {
        this.activity = activity;
        this.title = title;
        this.style = style;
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

        Intent registerIntent = new Intent(LoginRegisterActivity.createRegisterIntent(activity));
        // The context argument is ignored because only an Activity can start for result.
        activity.startActivityForResult(registerIntent, UpsellRenderingActivity.REQUEST_CODE);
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
