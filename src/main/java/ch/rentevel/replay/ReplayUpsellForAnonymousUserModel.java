/*
 * Describes the upsell screen shown when a user who is not logged in tries replay: a fixed image,
 * title and message, plus a shop button and a login button. attachTracker must run before
 * getButtons, because each button's tracking action captures the tracker held at that moment.
 * Buttons built earlier would hold a null tracker. Attaching also records a screen view.
 */
package ch.rentevel.replay;

import android.app.Activity;

import ch.rentevel.R;
import ch.rentevel.common.upsell.ActivityUpsellModel;
import ch.rentevel.common.upsell.RedirectButton;
import ch.rentevel.common.upsell.ToLoginButton;
import ch.rentevel.common.upsell.TrackableModel;
import ch.rentevel.common.upsell.UpsellButton;
import ch.rentevel.common.upsell.UpsellsTrackingAction;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ReplayUpsellForAnonymousUserModel implements ActivityUpsellModel, TrackableModel {

    public static final String ID = "ReplayUpsellNotLoginModel";
    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_replay_activity_non_user;
    /**
     * The login button needs this activity to start the login flow.
     */
    private final Activity activity;
    private AnalyticsTracker tracker;

    public ReplayUpsellForAnonymousUserModel(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds new buttons and a new list on every call, with the shop button first and the login
     * button second. Both report clicks under the same screen name.
     */
    @Override
    public List<UpsellButton> getButtons() {
        RedirectButton shopButton = new RedirectButton(R.string.replay_access_denied_upsell_main_button, ShopActivity.class);
        ToLoginButton loginButton = new ToLoginButton(R.string.replay_access_denied_upsell_second_button, R.style.upsell_button_default, activity);
        shopButton.setTrackingAction(new UpsellsTrackingAction(tracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_replay_activity_click_more_info));
        loginButton.setTrackingAction(new UpsellsTrackingAction(tracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_replay_activity_click_login));
        List<UpsellButton> list = new ArrayList<>();
        list.add(shopButton);
        list.add(loginButton);
        return list;
    }

    @Override
    public void attachTracker(AnalyticsTracker tracker) {
        // The screen view is recorded as soon as the tracker is attached, and each further call
        // records another one.
        this.tracker = tracker;
        tracker.trackScreen(TRACKING_SCREEN_NAME);
    }

    @Override
    public int getImage() {
        return R.drawable.ic_banner_logo;
    }

    @Override
    public int getMessage() {
        return R.string.replay_access_denied_upsell_message;
    }

    @Override
    public int getSimpleName() {
        return R.string.ga_upsell_access_denied;
    }

    @Override
    public int getTitle() {
        return R.string.replay_access_denied_upsell_title;
    }
}
