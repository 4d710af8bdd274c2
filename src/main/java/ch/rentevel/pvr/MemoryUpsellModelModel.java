/*
 * Supplies the title, message, image and buttons of the memory upsell dialog, and records
 * analytics for it. getButtons builds a manage button that opens RecordingsActivity and a cancel
 * button, plus a shop button that opens ShopActivity for users who are not comfort users. Every
 * button captures analyticsTracker when it is created, so attachTracker must run before
 * getButtons, or the buttons' tracking actions receive null.
 */
package ch.rentevel.pvr;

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

public class MemoryUpsellModelModel implements UpsellModel, TrackableModel {

    /**
     * Resource id used as the screen name when a tracker is attached. getSimpleName returns the
     * same id.
     */
    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_record_modal;

    private boolean isComfortUser = false;
    private AnalyticsTracker analyticsTracker;

    public MemoryUpsellModelModel(boolean isComfortUser) {
        this.isComfortUser = isComfortUser;
    }

    @Override
    public List<UpsellButton> getButtons() {
        List<UpsellButton> buttons = new ArrayList<>();

        // Each button's tracking action pairs the modal's screen id with a button-specific label
        // id.
        RedirectButton manageButton = new RedirectButton(R.string.pvr_memory_upsell_memory_button, RecordingsActivity.class);
        manageButton.setTrackingAction(
                new UpsellsTrackingAction(analyticsTracker, R.string.ga_upsell_record_modal, R.string.ga_upsell_record_modal_manage_storage));
        buttons.add(manageButton);

        CancelButton cancelButton = new CancelButton(R.string.pvr_memory_upsell_cancel_button);
        cancelButton.setTrackingAction(
                new UpsellsTrackingAction(analyticsTracker, R.string.ga_upsell_record_modal, R.string.ga_upsell_record_modal_cancel));
        buttons.add(cancelButton);

        // Example: isComfortUser true gives two buttons, manage then cancel. false gives three,
        // with shop appended last.
        if (!isComfortUser) {
            RedirectButton shopButton = new RedirectButton(R.string.pvr_memory_upsell_shop_button, ShopActivity.class);
            shopButton.setTrackingAction(
                    new UpsellsTrackingAction(analyticsTracker, R.string.ga_upsell_record_modal, R.string.ga_upsell_record_modal_shop));
            buttons.add(shopButton);
        }
        return buttons;
    }

    @Override
    public int getTitle() {
        return R.string.pvr_memory_upsell_title;
    }

    @Override
    public int getMessage() {
        return R.string.pvr_memory_upsell_message;
    }

    @Override
    public int getImage() {
        return R.drawable.ic_banner_logo;
    }

    // Tracking

    @Override
    public void attachTracker(AnalyticsTracker tracker) {
        // Stores the tracker and records the screen at once. A null tracker fails at trackScreen.
        this.analyticsTracker = tracker;
        this.analyticsTracker.trackScreen(TRACKING_SCREEN_NAME);
    }

    @Override
    public int getSimpleName() {
        return R.string.ga_upsell_record_modal;
    }
}
