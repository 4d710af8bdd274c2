/*
 * Supplies the content of the replay upsell dialog: a title, a message, an image, and two buttons.
 * One button redirects to ShopActivity and the other cancels, and each carries a tracking action.
 * attachTracker stores the tracker and records a screen view, and getButtons passes the stored
 * tracker into each tracking action. attachTracker must therefore be called before getButtons, or
 * the actions receive a null tracker.
 */
package ch.rentevel.tvguide;

import ch.rentevel.R;
import ch.rentevel.common.upsell.CancelButton;
import ch.rentevel.common.upsell.RedirectButton;
import ch.rentevel.common.upsell.TrackableModel;
import ch.rentevel.common.upsell.UpsellButton;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.common.upsell.UpsellsTrackingAction;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ReplayUpsellModel implements UpsellModel, TrackableModel{

    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_replay_modal;

    private AnalyticsTracker analyticsTracker;


    @Override
    public List<UpsellButton> getButtons() {
        RedirectButton info = new RedirectButton(R.string.replay_upsell_info_button, ShopActivity.class);
        info.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, R.string.ga_upsell_replay_modal, R.string.ga_upsell_replay_modal_info));
        CancelButton cancelButton = new CancelButton(R.string.replay_upsell_cancel_button);
        cancelButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, R.string.ga_upsell_replay_modal, R.string.ga_upsell_record_modal_cancel));
        // The buttons are returned with the info button first and the cancel button second.
        List<UpsellButton> buttonList = new ArrayList<>();
        buttonList.add(info);
        buttonList.add(cancelButton);
        return buttonList;
    }

    @Override
    public void attachTracker(AnalyticsTracker tracker) {
        analyticsTracker = tracker;

        analyticsTracker.trackScreen(R.string.ga_upsell_replay_modal);
    }

    @Override
    public int getImage() {
        return R.drawable.ic_banner_logo;
    }

    @Override
    public int getMessage() {
        return R.string.replay_upsell_message;
    }

    /**
     * Returns the same analytics screen-name resource that attachTracker records.
     */
    @Override
    public int getSimpleName() {
        return R.string.ga_upsell_replay_modal;
    }

    @Override
    public int getTitle() {
        return R.string.replay_upsell_title;
    }
}
