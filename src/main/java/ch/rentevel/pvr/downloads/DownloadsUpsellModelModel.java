/*
 * Supplies the content of the download upsell modal: an image, title, message and screen name as
 * resource ids, plus a shop redirect button and a cancel button. attachTracker stores the tracker
 * and records the screen view. getButtons hands that stored tracker to each button's tracking
 * action, so attachTracker must run before getButtons or both actions receive a null tracker.
 */
package ch.rentevel.pvr.downloads;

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

public class DownloadsUpsellModelModel implements UpsellModel, TrackableModel {


    /**
     * Set only by attachTracker and read only when the buttons are built.
     */
    private AnalyticsTracker analyticsTracker;
    /**
     * This resource id serves as the tracked screen name and as the screen argument of both
     * buttons' tracking actions; getSimpleName returns the same id.
     */
    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_download_modal;

    @Override
    public List<UpsellButton> getButtons() {
        // Each call builds a new list and new buttons, bound to whatever tracker is stored at that
        // moment.
        List<UpsellButton> buttons = new ArrayList<>();

        RedirectButton redirectButton = new RedirectButton(R.string.pvr_download_upsell_info_button, ShopActivity.class);
        redirectButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_download_modal_shop));
        buttons.add(redirectButton);

        CancelButton cancelButton = new CancelButton(R.string.pvr_memory_upsell_cancel_button);
        cancelButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_download_modal_cancel));
        buttons.add(cancelButton);

        return buttons;
    }

    @Override
    public void attachTracker(AnalyticsTracker tracker) {
        analyticsTracker = tracker;
        tracker.trackScreen(TRACKING_SCREEN_NAME);
    }

    @Override
    public int getImage() {
        return R.drawable.ic_banner_logo;
    }

    @Override
    public int getMessage() {
        return R.string.pvr_download_upsell_message;
    }

    @Override
    public int getSimpleName() {
        return R.string.ga_upsell_download_modal;
    }

    @Override
    public int getTitle() {
        return R.string.pvr_download_upsell_title;
    }

}
