/*
 * Sends Google Analytics hits for sponsored playback: a screen-view hit for watch and exit pages,
 * and an event hit carrying watch time in seconds. Each hit gets a fresh tracker from the item's
 * tracking code, tagged with the user id for signed-in users, and carries four custom dimensions
 * set by decorate. The user is fixed at construction, and the dispatch period set there applies to
 * the shared analytics instance.
 */
package ch.rentevel.sponsored;

import ch.rentevel.login.User;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

class SponsoredContentExternalTracker {

    public static final String TAG = "ExternalTracker";
    private final GoogleAnalytics analytics;
    private final User user;

    private static final String EXTERNAL_TRACKER_PLATFORM = "Android Mobile";
    private static final String EXTERNAL_TRACKER_ORIGIN = "p122";

    /**
     * Analytics parameter key for the user id.
     */
    private static final String TRACKING_KEY_UID = "&uid";

    /**
     * Custom dimension and metric numbers refer to slots defined in the receiving Analytics
     * property, so changing them moves the values into other reports.
     */
    private static final int DIMENSION_ORIGIN = 1;
    private static final int DIMENSION_PLATFORM = 2;
    private static final int DIMENSION_SUB_CHANNEL = 3;
    private static final int DIMENSION_VIDEO = 4;

    private static final int METRICS_WATCH_TIME = 1;
    private static final String WATCH_EVENT_CATEGORY = "Channel";
    private static final String WATCH_EVENT_ACTION = "Channel Watch";

    SponsoredContentExternalTracker(GoogleAnalytics analytics, User user) {
        this.analytics = analytics;
        // Hits are queued locally and dispatched every 20 seconds; this setting is on the shared
        // GoogleAnalytics instance, so it affects every tracker created from it.
        this.analytics.setLocalDispatchPeriod(20);
        this.user = user;
    }

    private Tracker createTracker(TrackableItem trackableItem) {
        // A new tracker is made for each hit, so page and user settings never carry over between
        // items with different tracking codes.
        Tracker tracker = analytics.newTracker(trackableItem.getTrackingCode());

        if (!user.isAnonymous()) {
            tracker.set(TRACKING_KEY_UID, Integer.toString(user.getId()));
        }

        return tracker;
    }

    void trackPageView(TrackableItem trackableItem) {
        sendPageEvent(trackableItem, "/watch/" + trackableItem.getTrackingId());
        LogWrapper.d(TAG, String.format("sendPageView [%s][/watch/%s]",
                trackableItem.getTrackingCode(), trackableItem.getTrackingId()));
    }


    void trackExit(TrackableItem trackableItem) {
        sendPageEvent(trackableItem, "/exit");
        LogWrapper.d(TAG, String.format("sendExit [%s][/exit]", trackableItem.getTrackingCode()));
    }

    void trackWatchedTime(TrackableItem trackableItem, long watchTime) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

        builder.setCategory(WATCH_EVENT_CATEGORY);
        builder.setAction(WATCH_EVENT_ACTION);
        builder.setLabel(trackableItem.getTrackingId());
        decorate(builder, trackableItem);
        // The cast binds before the division: the long is narrowed to int and then divided by 1000
        // with truncation, for example 125400 becomes 125.
        builder.setCustomMetric(METRICS_WATCH_TIME, (int) watchTime / 1000);

        Map<String, String> event = builder.build();
        Tracker tracker = createTracker(trackableItem);

        tracker.send(event);

        // "&el" is the event label key, which holds the tracking id set above.
        LogWrapper.d(TAG, String.format("sendWatchTime [%s][%s][%s]", trackableItem.getTrackingCode(), event.get("&el"), watchTime));
    }

    private void sendPageEvent(TrackableItem trackableItem, String path) {
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        decorate(builder, trackableItem);

        Map<String, String> pageEvent = builder.build();
        // The hit type is overwritten after build with "pageView", replacing the type that
        // ScreenViewBuilder set.
        pageEvent.put("&t", "pageView");

        Tracker tracker = createTracker(trackableItem);
        // The page path is set on the tracker instead of the hit map, so it applies to the send
        // that follows.
        tracker.setPage(path);
        tracker.send(pageEvent);
    }


    /**
     * Returns the builder for chaining, but both callers rely only on its changes to the builder
     * they pass in.
     */
    private HitBuilders.HitBuilder decorate(HitBuilders.HitBuilder builder, TrackableItem trackableItem) {
        return builder
                .setCustomDimension(DIMENSION_ORIGIN, EXTERNAL_TRACKER_ORIGIN)
                .setCustomDimension(DIMENSION_PLATFORM, EXTERNAL_TRACKER_PLATFORM)
                .setCustomDimension(DIMENSION_SUB_CHANNEL, trackableItem.getTrackingCategoryId())
                .setCustomDimension(DIMENSION_VIDEO, trackableItem.getTrackingVideoId());
    }
}
