package ch.rentevel.pvr;

import android.app.Activity;

import ch.rentevel.R;
import ch.rentevel.common.upsell.ToLoginButton;
import ch.rentevel.common.upsell.ToRegisterButton;
import ch.rentevel.common.upsell.UpsellButton;
import ch.rentevel.common.upsell.UpsellsTrackingAction;
import ch.rentevel.login.LoginOrRegisterUpsellModel;
import ch.rentevel.tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Upsell that the recordings screen shows to users without identity. It offers a login button and
 * a register button.
 */
public class RecordingsActivityUpsellModel extends LoginOrRegisterUpsellModel {

    /**
     * Value of the "upsell" extra that opens this model in UpsellRenderingActivity.
     */
    public static final String ID = "RecordingsActivityUpsellModel";

    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_recordings_activity;

    public RecordingsActivityUpsellModel(Activity activity) {
        super(activity);
    }

    @Override
    public int getImage() {
        return R.drawable.ic_banner_logo;
    }

    @Override
    public int getTitle() {
        return R.string.pvr_upsell_title;
    }

    @Override
    public int getSimpleName() {
        return TRACKING_SCREEN_NAME;
    }

    @Override
    public int getMessage() {
        return R.string.pvr_upsell_message;
    }

    /**
     * New buttons on every call, login first and register second.
     */
    @Override
    public List<UpsellButton> getButtons() {
        final ToLoginButton toLoginButton = new ToLoginButton(R.string.auth_upsell_login_button, R.style
                .upsell_button_primary, activity);
        final ToRegisterButton toRegisterButton = new ToRegisterButton(R.string.auth_upsell_register_button, R.style
                .upsell_button_primary, activity);

        toLoginButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string
                .ga_upsell_recordings_activity_click_login));
        toRegisterButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string
                .ga_upsell_recordings_activity_click_register));

        final List<UpsellButton> buttons = new ArrayList<>();
        buttons.add(toLoginButton);
        buttons.add(toRegisterButton);
        return buttons;
    }

    /**
     * Attaching a tracker also records a screen view.
     */
    @Override
    public void attachTracker(AnalyticsTracker analyticsTracker) {
        super.attachTracker(analyticsTracker);
        analyticsTracker.trackScreen(TRACKING_SCREEN_NAME);
    }
}
