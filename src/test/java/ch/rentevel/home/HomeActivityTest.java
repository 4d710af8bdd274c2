/*
 * Runs the home screen against a local backend that is started before and stopped after each test.
 * Before the first screen opens, a user is logged in with a given plan. Lanes are read by title
 * through ContentScreens after the SwimLaneContainer has been scrolled, and a lane that is absent
 * comes back null. One test checks the paid lane set, card taps and the heartbeat lane after a
 * refresh. One checks the unpaid voucher banner, and one checks that SelectionRepository asks
 * again after a failed fetch.
 */
package ch.rentevel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.home.selection.SelectionRepository;
import ch.rentevel.login.User;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.webview.WebViewActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The third test replaces this when it restarts the backend on the same port, so tearDown
     * stops whichever instance is current.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void payingUserSeesEveryLaneOpensACardAndRefreshesHisHeartbeats() throws Exception {
        // The user is logged in before ContentScreens.start opens the first screen, so that screen
        // is built for this paying user.
        User user = ContentScreens.login(backend, "hanna", "plus");
        Activity home = ContentScreens.start();
        assertEquals(HomeActivity.class, home.getClass());
        SwimLaneContainer lanes = home.findViewById(R.id.swim_lanes_container);
        // Every lane lookup below comes after this scroll through the container.
        ContentScreens.scrollThrough(lanes);

        assertTrue(ContentScreens.laneTexts(lanes, "TV tips").contains("Summit"));
        assertTrue(ContentScreens.laneTexts(lanes, "Movies").contains("Film Club"));
        assertTrue(ContentScreens.laneTexts(lanes, "Documentaries").contains("The Glacier Year"));
        assertTrue(ContentScreens.laneTexts(lanes, "Genres").contains("Culture"));
        assertTrue(ContentScreens.laneTexts(lanes, "Kultur Drei today").contains("Wild Rivers"));
        assertTrue(ContentScreens.lane(lanes, "Stations").findViewById(R.id.recycler_view) != null);
        // The Popular now lane is absent before any heartbeat is reported, and the same lane must
        // appear after the refresh below.
        assertNull("no heartbeats yet", ContentScreens.lane(lanes, "Popular now"));
        assertFalse(home.findViewById(R.id.voucher_banner).isShown());

        View card = ContentScreens.cards(ContentScreens.lane(lanes, "Documentaries")).get(0);
        card.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The heartbeat below is reported for this broadcast id from the details intent, which
        // ties the later Popular now lane to the tapped card.
        long broadcastId = details.getLongExtra("broadcast_id", 0);

        // The test then expects the tapped card's first text to head the Popular now lane.
        ContentScreens.reportHeartbeat(backend, user, broadcastId, 600);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        // After pull to refresh, the container is scrolled again before the new lane is read.
        ContentScreens.pullToRefresh(swipe);
        ContentScreens.scrollThrough(lanes);
        List<String> heartbeatLane = ContentScreens.laneTexts(lanes, "Popular now");
        assertEquals(ContentScreens.texts(card).get(0), heartbeatLane.get(0));
    }

    @Test
    public void unpaidUserGetsTheVoucherBannerAndNoHeartbeatLane() throws Exception {
        ContentScreens.login(backend, "ueli", "free");
        Activity liveTv = ContentScreens.start();
        // HomeActivity is built explicitly from an intent whose context is the first started
        // screen; the test does not assume that ContentScreens.start returns the home screen for
        // this user.
        Activity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class, new Intent(liveTv, HomeActivity.class)).setup().get();
        SwimLaneContainer lanes = home.findViewById(R.id.swim_lanes_container);
        ContentScreens.scrollThrough(lanes);

        assertTrue(ContentScreens.laneTexts(lanes, "Movies").contains("Film Club"));
        assertNull(ContentScreens.lane(lanes, "Popular now"));
        assertTrue(home.findViewById(R.id.voucher_banner).isShown());
        home.findViewById(R.id.trail_start_btn).performClick();
        Intent voucher = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), voucher.getComponent().getClassName());
        // The voucher button must open WebViewActivity with content_id 5; the fallback of 0 makes
        // a missing extra fail the check.
        assertEquals(5, voucher.getIntExtra("content_id", 0));
    }

    @Test
    public void selectionsThatFailedToLoadAreAskedForAgainNextTime() throws Exception {
        // The repository comes from the application component, and both fetches below go through
        // this one object; that is what lets the second call show that the failed first one was
        // not kept.
        SelectionRepository selections = ((RentevelApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getSelectionRepository();
        // The port is saved before stopping, so a new backend can listen on the same address the
        // app already uses.
        int port = URI.create(backend.baseUrl()).getPort();
        backend.stop(); // out of reach for the first fetch
        // While nothing listens on the port, the first fetch must end in an error within 20
        // seconds.
        selections.fetchBy(Locale.GERMAN).test().awaitDone(20, TimeUnit.SECONDS).assertError(Throwable.class);

        backend = BackendStandIn.start(port);
        // A non-empty result from the same repository shows that the failure was not cached and a
        // new request was made.
        assertFalse(selections.fetchBy(Locale.GERMAN).blockingFirst().isEmpty());
    }
}
