/*
 * Describes the community subscription upsell dialog for the shared upsell UI, giving its image,
 * title, message and two buttons as resource ids. attachTracker must be called before getButtons,
 * because each button's tracking action captures the tracker field when it is created; buttons
 * built earlier would hold no tracker. Attaching also records one screen view under this dialog's
 * screen name.
 */
package ch.rentevel.cpvr;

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

public class CommunityAboUpsellModel implements UpsellModel, TrackableModel {
	private static final int TRACKING_SCREEN_NAME = R.string.ga_upsell_community_abo_modal;
	private AnalyticsTracker analyticsTracker;

	@Override
	public List<UpsellButton> getButtons() {
		// The info button opens ShopActivity. Both buttons report under this dialog's screen name,
		// each with its own event label.
		RedirectButton infoButton = new RedirectButton(R.string.replay_upsell_info_button, ShopActivity.class);
		infoButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R
				.string.ga_upsell_replay_modal_info));

		CancelButton cancelButton = new CancelButton(R.string.replay_upsell_cancel_button);
		cancelButton.setTrackingAction(new UpsellsTrackingAction(analyticsTracker, TRACKING_SCREEN_NAME, R
				.string.ga_upsell_record_modal_cancel));

		List<UpsellButton> buttons = new ArrayList<>();
		buttons.add(infoButton);
		buttons.add(cancelButton);
		return buttons;
	}

	@Override
	public int getImage() {
		return R.drawable.ic_replay;
	}

	@Override
	public int getTitle() {
		return R.string.cpvr_abo_upsell_title;
	}

	@Override
	public int getMessage() {
		return R.string.cpvr_abo_upsell_message;
	}

	@Override
	public int getSimpleName() {
		return R.string.ga_upsell_community_abo_modal;
	}

	@Override
	public void attachTracker(AnalyticsTracker tracker) {
		this.analyticsTracker = tracker;
		// The screen view is recorded on every attach, so attaching twice tracks the screen twice.
		tracker.trackScreen(TRACKING_SCREEN_NAME);
	}
}
