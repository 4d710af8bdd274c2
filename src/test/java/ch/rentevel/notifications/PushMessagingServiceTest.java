/*
 * Feeds Firebase messages straight into the app's messaging service and follows the resulting
 * notification through to the screen it opens. deliver builds the message and returns the single
 * posted notification. tap opens the splash that the notification targets, runs the sync the
 * splash requests, and returns the screen started once the splash finishes. Broadcast ids are
 * looked up from the backend's current programme, so the tests do not depend on fixed ids.
 */
package ch.rentevel.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.splash.SplashScreenActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A message as Firebase hands it to the app's messaging service; returns the posted notification. */
    private Notification deliver(String title, String... data) {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", title);
        // The loop steps by two so that data[i] is a key and data[i + 1] is its value.
        for (int i = 0; i < data.length; i += 2) message.putString(data[i], data[i + 1]);
        // setupService creates the service with its lifecycle, and the message is handed to it
        // directly, as the messaging library would.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Taps the notification: the splash it opens, after the sync, opens the content. */
    private Intent tap(Notification notification) throws Exception {
        // The notification's pending intent targets the splash screen, not the content itself.
        Intent splash = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        SplashScreenActivity screen = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
        // The splash waits for a sync before moving on; this runs the sync it requested so the
        // splash can finish.
        Host.runRequestedSync();
        Host.waitUntil("the splash to open the content", 20_000, () -> screen.isFinishing());
        // The content screen is read from the application's shadow, which records the start made
        // as the splash finishes.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fetches the current programme list for the "de" path with plain HTTP and Jackson. It returns
     * the id of the first item on the given station, or throws AssertionError when the station has
     * nothing on.
     */
    private long broadcastOnNow(long stationId) throws Exception {
        JsonNode now = new ObjectMapper().readTree(new URL(backend.baseUrl() + "/epg/broadcasts/now/de"));
        for (JsonNode b : now.path("data").path("items")) {
            if (b.path("station_id").asLong() == stationId) return b.path("id").asLong();
        }
        throw new AssertionError("nothing on " + stationId);
    }

    @Test
    public void detailsPushIsPostedAndItsTapOpensTheBroadcastAfterTheSplash() throws Exception {
        long broadcastId = broadcastOnNow(101);
        // The pairs set the click action, the station as content, the broadcast as meta content
        // and a tracking value.
        Notification notification = deliver("Tonight on Alpen TV", "click_action", "BROADCAST_DETAILS",
                "content", "101", "meta_content", String.valueOf(broadcastId), "tracking_value", "autumn");

        assertEquals("Tonight on Alpen TV", shadowOf(notification).getContentTitle().toString());
        assertEquals(PushMessagingService.CHANNEL_ID, notification.getChannelId());
        // The tracking value is copied onto the splash intent so it survives the tap.
        assertEquals("autumn", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("tracking_value"));
        Intent details = tap(notification);
        assertEquals(BroadcastDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the comparison.
        assertEquals(broadcastId, details.getLongExtra("broadcast_id", 0));
    }

    @Test
    public void livePushWithoutBroadcastPlaysTheStationsLiveBroadcast() throws Exception {
        // No broadcast id is sent, so the app itself must pick the station's current broadcast to
        // play.
        Intent player = tap(deliver("Live now", "click_action", "BROADCAST_PLAY", "content", "102", "playable_item_type", "LIVE"));

        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives its data source as a parcelable inside the "bundle" extra.
        LiveDataSource live = player.getBundleExtra("bundle").getParcelable("datasource");
        assertEquals(broadcastOnNow(102), live.getBroadcast().getId());
    }

    @Test
    public void webPushOpensItsPage() throws Exception {
        // The page lives on the local backend, so loading it needs no outside network.
        String page = backend.baseUrl() + "/en/mobile/privacy";
        Intent web = tap(deliver("New privacy policy", "click_action", "INFO_WEB", "content", page));

        assertEquals(WebNotificationActivity.class.getName(), web.getComponent().getClassName());
        WebNotificationActivity activity = Robolectric.buildActivity(WebNotificationActivity.class, web).setup().get();
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
