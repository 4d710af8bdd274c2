/*
 * Exercises replay playback in Robolectric against a local backend that is started before and
 * stopped after every test. Each test registers and logs in a user with a plan and a replay start
 * time, opens PlayerActivity for yesterday's broadcast through a ReplayDataSource, and checks what
 * the screen shows. A replay user gets playback with the seek bar and no extra ad requests. A free
 * user sees the replay upsell dialog, and a user whose replay began after the broadcast sees the
 * backend's date dialog.
 */
package ch.rentevel.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ReplayDataSourceTest {

    /**
     * One day in milliseconds, used to place the replay start days before now.
     */
    private static final long DAY = 24L * 3600 * 1000;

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

    /**
     * Registers the user with a fixed password, grants the plan and sets the replay start in epoch
     * milliseconds, then logs in through the app's authentication manager and blocks for the first
     * result, so the session exists before the player opens; returns the backend's user id.
     */
    private long login(String name, String plan, long replaySince) {
        long id = backend.registerUser(name, "secret12", name + "@example.org");
        backend.grantPlan(id, plan);
        backend.activateReplaySince(id, replaySince);
        app.getApplicationComponent().getAuthenticationManager().login(name, "secret12").blockingFirst();
        return id;
    }

    /**
     * Collects the text of every TextView below the view, depth first, one per line, so a test can
     * search a whole dialog with contains.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void replayPlaysWithoutPreRollsForAReplayUser() {
        // Replay started three days ago, well before yesterday's broadcast.
        login("rita", "comfort", System.currentTimeMillis() - 3 * DAY);
        Broadcast news = PlayerHost.yesterdayAt(app, 101, 12, 0);
        // Number of ad tags requested so far; the same count after playback means no pre-roll was
        // requested.
        int ads = ImaSdkFactory.requestedAdTags().size();

        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new ReplayDataSource(news), app));
        // Waits up to 20 seconds for the pause button to exist and be visible, which the test
        // takes as the replay playing.
        PlayerHost.runUntil("the replay to play", 20_000, () -> player.findViewById(R.id.pause) != null && player.findViewById(R.id.pause).getVisibility() == View.VISIBLE);

        assertEquals("Midday News", ((TextView) player.findViewById(R.id.broadcast_title)).getText().toString());
        assertEquals(ads, ImaSdkFactory.requestedAdTags().size());
        assertTrue(player.findViewById(R.id.seek_bar_section).getVisibility() == View.VISIBLE);
    }

    @Test
    public void usersWithoutReplayGetTheReplayUpsellAndTheRestTheBackendsReason() {
        // The free plan is expected to have no replay access, although a replay start is set.
        login("una", "free", System.currentTimeMillis() - 3 * DAY);
        Broadcast news = PlayerHost.yesterdayAt(app, 101, 12, 0);
        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new ReplayDataSource(news), app));
        // The upsell arrives as a dialog; any latest dialog is enough here because none was shown
        // earlier in this test.
        PlayerHost.runUntil("the upsell", 10_000, () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.replay_access_denied_upsell_title)));
        // The later wait also checks isShowing, so this dismissed dialog cannot satisfy it.
        ShadowDialog.getLatestDialog().dismiss();
        player.finish();

        // replay activated an hour ago: yesterday's news was not kept for this user
        login("lars", "plus", System.currentTimeMillis() - 3_600_000);
        // A new ReplayDataSource for the same broadcast, opened for the second user.
        PlayerActivity second = PlayerHost.open(app, PlayerActivity.createIntent(new ReplayDataSource(PlayerHost.yesterdayAt(app, 101, 12, 0)), app));
        PlayerHost.runUntil("the replay-date dialog", 10_000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Here the dialog must carry the backend's reason, the date replay is available from,
        // instead of the upsell title.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Replay is available from"));
    }
}
