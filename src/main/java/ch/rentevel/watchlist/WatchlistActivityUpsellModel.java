/*
 * Supplies the upsell content shown when WatchlistActivity sends a user without an identity to
 * UpsellRenderingActivity, which selects this model through ID in the "upsell" extra. Every getter
 * returns a resource id. getButtons builds a fresh list with a login button and a register button,
 * both in the primary style, and gives each a tracking action tagged with the watchlist screen
 * name and its own click event.
 */
package ch.rentevel.watchlist;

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

public class WatchlistActivityUpsellModel extends LoginOrRegisterUpsellModel {

	public static final String ID = "WatchlistActivityUpsellModel";

    /**
     * A string resource id used both as the screen name reported to the tracker and, through
     * getSimpleName, as this model's tracking name.
     */
    private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_watchlist_activity;

	public WatchlistActivityUpsellModel(Activity activity) {
		super(activity);
	}

	@Override
	public int getImage() {
		return R.drawable.ic_banner_logo;
	}

	@Override
	public int getTitle() {
		return R.string.watchlist_upsell_title;
	}

	@Override
	public int getSimpleName() {
		return TRACKING_SCREEN_NAME;
	}

	@Override
	public int getMessage() {
		return R.string.watchlist_upsell_message;
	}

	@Override
	public List<UpsellButton> getButtons() {
		final ToLoginButton toLoginButton = new ToLoginButton(R.string.auth_upsell_login_button, R.style
				.upsell_button_primary, activity);
		final ToRegisterButton toRegisterButton = new ToRegisterButton(R.string.auth_upsell_register_button, R.style
				.upsell_button_primary, activity);

		toLoginButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string
				.ga_upsell_watchlist_activity_click_login));
		toRegisterButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R.string
				.ga_upsell_watchlist_activity_click_register));

		// The order they are added here, login before register, is the order in which the buttons
		// are handed back.
		final List<UpsellButton> buttons = new ArrayList<>();
		buttons.add(toLoginButton);
		buttons.add(toRegisterButton);
		return buttons;
	}

    @Override
    public void attachTracker(AnalyticsTracker analyticsTracker) {
        super.attachTracker(analyticsTracker);
        analyticsTracker.trackScreen(TRACKING_SCREEN_NAME);
    }
}
