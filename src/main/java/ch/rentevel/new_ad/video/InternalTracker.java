/*
 * Records pre-roll ad events through the internal tracking facade. Each public method sends an
 * action (request, impression or click) together with the caller's placement and the fixed type
 * "preroll". The placement constants name the screens where ads run.
 */
package ch.rentevel.new_ad.video;

import ch.rentevel.common.tracking.InternalTrackingFacade;

public class InternalTracker {

	public static final String PLACE_TRAILER = "trailer";
	public static final String PLACE_INTERSTITIAL = "welcome";
	public static final String PLACE_CHANNEL_SWITCH = "channelswitch";

	private static final String TAG = "ad.tracker";
	private static final String TYPE = "preroll";

	private static final String ACTION_REQUEST = "request";
	private static final String ACTION_IMPRESSION = "impression";
	private static final String ACTION_CLICK = "click";

	private final InternalTrackingFacade internalTrackingFacade;

	public InternalTracker(InternalTrackingFacade internalTrackingFacade) {
		this.internalTrackingFacade = internalTrackingFacade;
	}

	public void trackRequest(String place) {
		track(ACTION_REQUEST, place);
	}

	private void track(String action, String place) {
		internalTrackingFacade.track(action, place, TYPE);
	}

	public void trackImpression(String place) {
		track(ACTION_IMPRESSION, place);
	}

	public void trackClick(String place) {
		track(ACTION_CLICK, place);
	}
}
