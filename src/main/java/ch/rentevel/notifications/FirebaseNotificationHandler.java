/*
 * Turns the extras of a tapped push notification into an app action and reports the outcome as an
 * RxJava Single<Boolean>. processNewNotificationEvent checks the bundle and records an analytics
 * event. It then either opens a web page at once, or looks up a broadcast through
 * BroadcastRepository or BroadcastsClient and starts the player or details screen.
 * createPlayingIntent picks live or replay playback. Bad input resolves to false, while failed
 * fetches reach the subscriber as errors.
 */
package ch.rentevel.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.livetv.BroadcastsClient;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.replay.ReplayDataSource;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;

import static ch.rentevel.notifications.PushMessagingService.CLICK_ACTION;
import static ch.rentevel.notifications.PushMessagingService.CONTENT;
import static ch.rentevel.notifications.PushMessagingService.MESSAGE_BODY;
import static ch.rentevel.notifications.PushMessagingService.MESSAGE_TITLE;
import static ch.rentevel.notifications.PushMessagingService.META_CONTENT;
import static ch.rentevel.notifications.PushMessagingService.NOTIFICATION_TYPE_BROADCAST_DETAILS;
import static ch.rentevel.notifications.PushMessagingService.NOTIFICATION_TYPE_BROADCAST_PLAY;
import static ch.rentevel.notifications.PushMessagingService.NOTIFICATION_TYPE_INFO_WEB;
import static ch.rentevel.notifications.PushMessagingService.PLAYABLE_TYPE;
import static ch.rentevel.notifications.PushMessagingService.TRACKING_VALUE;

public class FirebaseNotificationHandler {

    private static final String TAG = FirebaseNotificationHandler.class.getSimpleName();

    private Context context;
    private AnalyticsTracker analyticsTracker;
    private BroadcastRepository broadcastRepository;
    private UserContainer userContainer;
    private BroadcastsClient broadcastsClient;

    public FirebaseNotificationHandler(
            Context context,
            AnalyticsTracker analyticsTracker,
            BroadcastRepository broadcastRepository,
            UserContainer userContainer,
            BroadcastsClient broadcastsClient) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
        this.broadcastRepository = broadcastRepository;
        this.userContainer = userContainer;
        this.broadcastsClient = broadcastsClient;
    }

    /**
     * Returns false for a null bundle, a missing click_action or content, non-numeric ids or an
     * unknown action. The web branch starts its activity before returning, but the broadcast
     * branches act only when the returned Single is subscribed.
     */
    public Single<Boolean> processNewNotificationEvent(Bundle bundle) {
        if (bundle == null) {
            return Single.just(false);
        }

        String messageTitle = bundle.getString(MESSAGE_TITLE);
        String messageBody = bundle.getString(MESSAGE_BODY);
        String action = bundle.getString(CLICK_ACTION);
        String dataContent = bundle.getString(CONTENT);
        String dataMetaContent = bundle.getString(META_CONTENT);
        String playableType = bundle.getString(PLAYABLE_TYPE);
        String trackingValue = bundle.getString(TRACKING_VALUE);

        if (action == null) {
            LogWrapper.e(TAG, "processNewNotificationEvent: action not provided");
            return Single.just(false);
        }

        if (dataContent == null) {
            LogWrapper.e(TAG, "processNewNotificationEvent: data content not provided");
            return Single.just(false);
        }

        // The tracker may be null, which skips tracking. Tracking runs after the presence checks
        // but before the ids are parsed, so a push with non-numeric content is still counted.
        if (null != analyticsTracker) {
            analyticsTracker.trackEvent("Push_Notification", "open", trackingValue);
        }

        if (NOTIFICATION_TYPE_INFO_WEB.equals(action)) {
            // content holds the address of the web page.
            Intent intent = new Intent(context, WebNotificationActivity.class);
            intent.putExtra(WebNotificationActivity.URL_TO_OPEN, dataContent);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return Single.just(true);
        }

        // content holds the station id and meta_content the broadcast id. The live branch uses
        // only the station, so a live push may come without meta_content; the replay and details
        // branches use only the broadcast.
        long stationId;
        long broadcastId;
        try {
            stationId = Long.parseLong(dataContent);
            // Missing meta_content becomes broadcast id 0. For example, content "12" alone gives
            // station 12 and broadcast 0, which is enough for live playback because that reads
            // only the station.
            broadcastId = dataMetaContent == null ? 0 : Long.parseLong(dataMetaContent);
        } catch (NumberFormatException e) {
            LogWrapper.e(TAG, "processNewNotificationEvent: content not numeric");
            return Single.just(false);
        }

        switch (action) {
            case NOTIFICATION_TYPE_BROADCAST_PLAY:
                // setFlags replaces any flags PlayerActivity.createIntent set with NEW_TASK alone;
                // the player is then started and the result mapped to true.
                return createPlayingIntent(stationId, broadcastId, playableType)
                        .doOnSuccess(intent -> intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        .doOnSuccess(i -> context.startActivity(i))
                        .map(intent -> true);
            case NOTIFICATION_TYPE_BROADCAST_DETAILS:
                // The fetched broadcast only confirms that the id resolves for the current user,
                // since the details screen is opened by id. A fetch error is passed on rather than
                // turned into false.
                return broadcastRepository.fetchSingle(broadcastId, userContainer.getCurrentUser())
                        .doOnSuccess(broadcast -> {
                            Intent intent = BroadcastDetailsActivity.createRegularIntent(context, broadcastId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        })
                        .map(broadcast -> true);
            default:
                LogWrapper.e(TAG, "processNewNotificationEvent: Unknown action");
                return Single.just(false);
        }
    }

    /**
     * Builds the player intent without starting it. "LIVE" in any letter case selects live
     * playback by station; any other value, null included, selects replay by broadcast id.
     */
    private Single<Intent> createPlayingIntent(long stationId, long broadcastId, String playableType) {
        if ("LIVE".equalsIgnoreCase(playableType)) {
          // singleOrError fails the Single unless exactly one live broadcast has this station id,
          // so a station that is not on air gives an error rather than false.
          return  broadcastsClient.fetchLiveBroadcasts(userContainer.getCurrentUser())
                    .flatMapIterable(broadcasts -> broadcasts)
                    .filter(broadcast -> broadcast.getStationId() == stationId)
                    .map(broadcast -> PlayerActivity.createIntent(new LiveDataSource(broadcast), context))
                    .singleOrError();
        } else {
            return broadcastRepository.fetchSingle(broadcastId, userContainer.getCurrentUser())
                    .map(broadcast -> PlayerActivity.createIntent(new ReplayDataSource(broadcast), context));
        }
    }
}
