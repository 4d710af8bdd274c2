/*
 * Describes the replay upsell screen for a logged-in user without access. It has the same image,
 * title and message as the anonymous variant but only a shop button. attachTracker has to run
 * before getButtons, since the button's tracking action captures the tracker field when it is
 * created and would otherwise hold null.
 */
package ch.rentevel.replay;

import ch.rentevel.R;
import ch.rentevel.common.upsell.ActivityUpsellModel;
import ch.rentevel.common.upsell.RedirectButton;
import ch.rentevel.common.upsell.TrackableModel;
import ch.rentevel.common.upsell.UpsellButton;
import ch.rentevel.common.upsell.UpsellsTrackingAction;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ReplayUpsellModel implements ActivityUpsellModel, TrackableModel {

    public static final String ID = "ReplayUpsellLoginModel";
    /**
     * Uses a different screen name from the anonymous model, so the two audiences are reported
     * separately.
     */
    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_replay_activity_non_plus;
    private AnalyticsTracker analyticsTracker;

    public ReplayUpsellModel() {
    }

    /**
     * Returns a new one-element list on every call.
     */
    @Override
    public List<UpsellButton> getButtons() {
        RedirectButton shopButton = new RedirectButton(R.string.replay_access_denied_upsell_main_button, ShopActivity.class);
        shopButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_replay_activity_click_more_info));
        List<UpsellButton> list = new ArrayList<>();
        list.add(shopButton);
        return list;
    }

    @Override
    public void attachTracker(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
        // Records the screen view as soon as the tracker is attached.
        analyticsTracker.trackScreen(TRACKING_SCREEN_NAME);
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
