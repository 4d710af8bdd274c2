/*
 * Supplies the title, image, message and single shop button for the downloads upsell screen, and
 * reports that screen to analytics. attachTracker stores the tracker and records a screen view.
 * getButtons later hands that same tracker to the button's tracking action, so it passes null
 * until attachTracker has run.
 */
package ch.rentevel.pvr.downloads;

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

public class DownloadsActivityUpsellModel implements ActivityUpsellModel, TrackableModel {

    public static final String ID = "DownloadsActivityUpsellModel";

    private AnalyticsTracker analyticsTracker;

    @Override
    public int getSimpleName() {
        return TRACKING_SCREEN_NAME;
    }

    @Override
    public List<UpsellButton> getButtons() {
        // A new button and list are built on every call. The button opens ShopActivity and tracks
        // its click under the same screen name resource as the screen view.
        RedirectButton moreInfoButton = new RedirectButton(R.string.pvr_recordings_download_upsell_more_button, ShopActivity.class);
        moreInfoButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string.ga_upsell_download_click_more_info));
        List<UpsellButton> buttons = new ArrayList<>();
        buttons.add(moreInfoButton);
        return buttons;
    }

    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_download_activity;

    @Override
    public void attachTracker(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
        analyticsTracker.trackScreen(TRACKING_SCREEN_NAME);
    }

    @Override
    public int getTitle() {
        return R.string.pvr_recordings_download_upsell_title;
    }

    @Override
    public int getImage() {
        return R.drawable.ic_banner_logo;
    }

    @Override
    public int getMessage() {
        return R.string.pvr_recordings_download_upsell_message;
    }
}
