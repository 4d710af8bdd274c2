/*
 * Describes the upsell dialog for series recording: a title, a message, an image and two buttons,
 * one opening the shop activity and one cancelling. attachTracker must run before getButtons,
 * because each button's tracking action captures the tracker field at the moment the list is
 * built. attachTracker also records the dialog's screen view.
 */
package ch.rentevel.pvr.series;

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

public class SerieUpsellModelModel implements UpsellModel, TrackableModel {

    /**
     * One string resource serves as the screen name for the view event, for both button actions
     * and for getSimpleName.
     */
    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_series_record_modal;

    private AnalyticsTracker analyticsTracker;

    @Override
    public int getTitle() {
        return R.string.pvr_series_upsell_title;
    }

    @Override
    public int getMessage() {
        return R.string.pvr_series_upsell_message;
    }

    @Override
    public int getImage() {
        return R.drawable.ic_banner_logo;
    }

    @Override
    public List<UpsellButton> getButtons() {
        // A new list and new buttons are built on each call.
        List<UpsellButton> buttons = new ArrayList<>();

        // The shop button reuses the download upsell's label, and the cancel button reuses the
        // memory upsell's label.
        RedirectButton shopBtn = new RedirectButton(R.string.pvr_download_upsell_info_button, ShopActivity.class);
        shopBtn.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_series_record_shop));
        buttons.add(shopBtn);

        CancelButton cancelBtn = new CancelButton(R.string.pvr_memory_upsell_cancel_button);
        cancelBtn.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_series_record_cancel));
        buttons.add(cancelBtn);

        return buttons;
    }

    @Override
    public int getSimpleName() {
        return TRACKING_SCREEN_NAME;
    }

    @Override
    public void attachTracker(AnalyticsTracker tracker) {
        this.analyticsTracker = tracker;
        analyticsTracker.trackScreen(TRACKING_SCREEN_NAME);
    }
}
