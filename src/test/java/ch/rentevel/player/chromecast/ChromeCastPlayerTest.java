/*
 * Checks handing a playing live stream over to a Cast receiver. A paying user starts live
 * playback, then a Cast session is started and the test waits until the receiver plays. It checks
 * the media the receiver loaded and the device name shown in the player. It then checks that the
 * proxy screen, opened from the Cast notification, starts the player. The session is ended at the
 * end so no cast state remains.
 */
package ch.rentevel.player.chromecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChromeCastPlayerTest {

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

    @Test
    public void aCastSessionTakesOverThePlayingStreamAndTheNotificationLeadsBack() throws Exception {
        long userId = backend.registerUser("carl", "secret12", "carl@example.org");
        backend.grantPlan(userId, "plus");
        app.getApplicationComponent().getAuthenticationManager().login("carl", "secret12").blockingFirst();
        Broadcast onAir = PlayerHost.onAir(app, 103);
        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new LiveDataSource(onAir), app));
        // The inline check tolerates the pause button being absent while the layout is still
        // building.
        PlayerHost.runUntil("the stream to play", 20_000, () -> player.findViewById(R.id.pause) != null && player.findViewById(R.id.pause).getVisibility() == View.VISIBLE);

        SessionManager sessions = CastContext.getSharedInstance(app).getSessionManager();
        sessions.startSession("Living room");
        // The session and its media client appear asynchronously, so both must exist before
        // isPlaying is asked.
        PlayerHost.runUntil("the receiver to load", 10_000,
                () -> sessions.getCurrentCastSession() != null && sessions.getCurrentCastSession().getRemoteMediaClient().isPlaying());

        RemoteMediaClient receiver = sessions.getCurrentCastSession().getRemoteMediaClient();
        MediaInfo media = receiver.getMediaInfo();
        // The stream URL must point into the backend's live path; the content id is used as the
        // failure message.
        assertTrue(media.getContentId(), media.getContentId().startsWith(backend.baseUrl() + "/media/stream/live/"));
        // The custom data marks the loaded media as live.
        assertEquals("live", media.getCustomData().getString("TYPE"));
        assertEquals(onAir.getTitle(), media.getMetadata().getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE));
        // The player shows a message naming the receiving device.
        assertTrue(((TextView) player.findViewById(R.id.ccast_message)).getText().toString().contains("Living room"));

        // the Cast notification opens the proxy, which opens the player on what the receiver plays
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        // peekNextStartedActivity leaves the entry in place, so the following call can still read
        // it.
        Host.waitUntil("the player to open", 10_000, () -> shadowOf(proxy).peekNextStartedActivity() != null);
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());

        // Ending the session stops the receiver; one more second of run time lets the player
        // handle the end before teardown.
        sessions.endCurrentSession(true);
        PlayerHost.run(1_000);
    }
}
