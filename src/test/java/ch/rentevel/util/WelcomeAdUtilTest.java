/*
 * Robolectric tests of the welcome ad on the live TV screen, run against a local backend that
 * counts tracking posts by type and by type plus action. The first test opens the screen and waits
 * for the ad to hide the bottom bar and show its container. It then advances the main looper by
 * the ad's length and checks that the screen comes back and that the request and exactly one
 * impression were tracked. A second screen opened right after must post no further preroll
 * tracking. The other test logs in a user granted the plus plan and checks that no ad appears and
 * nothing is tracked.
 */
package ch.rentevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

/**
 * The ad SDK is not rebuilt: its stand-in (stubs/sdk, ImaSdkFactory) answers each request with one
 * linear ad that plays on the host's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAdUtilTest {

    private BackendStandIn backend;
    private RentevelApplication app;
    private LiveTvActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // the welcome ad waits for the advertising id, which the app asks for at its start
        Host.waitUntil("the advertising id", 10_000, () -> !app.getAdvertisementId().test().values().isEmpty());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void dueAdPlaysOverTheScreenWhichComesBackWhenItEnds() throws Exception {
        screen = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        View bottomBar = screen.findViewById(R.id.bottomBar);
        View adContainer = screen.findViewById(R.id.welcome_ad_container);
        Host.waitUntil("the welcome ad to start", 10_000, () -> bottomBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, adContainer.getVisibility());

        // Idling the main looper for AD_DURATION_MS runs the tasks posted within that span, so the
        // ad reaches its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ImaSdkFactory.AD_DURATION_MS));
        Host.waitUntil("the screen to come back", 5_000, () -> bottomBar.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, adContainer.getVisibility());
        // Every tracking post of type preroll raises this bare count, whatever its action; it is
        // kept so the second screen can be shown to add none.
        int posts = backend.trackingCount("preroll");
        assertTrue("the request and the impression are tracked", posts >= 2);
        assertEquals(1, backend.trackingCount("preroll/impression"));
        assertEquals(0, backend.trackingCount("preroll/click"));

        // shown once: the next screen within the interval requests none
        screen = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        // A check that nothing happens has no condition to wait for, so the test lets two seconds
        // of wall-clock time pass before comparing the counts.
        long settled = System.currentTimeMillis() + 2_000;
        Host.waitUntil("the screen to settle", 5_000, () -> System.currentTimeMillis() > settled);
        assertEquals(posts, backend.trackingCount("preroll"));
    }

    @Test
    public void payingUserGetsNoAd() throws Exception {
        backend.grantPlan(backend.registerUser("paul", "secret12", "paul@example.org"), "plus");
        app.getApplicationComponent().getAuthenticationManager().login("paul", "secret12").blockingFirst();

        screen = Robolectric.buildActivity(LiveTvActivity.class).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.welcome_ad_container).getVisibility());
        assertEquals(0, backend.trackingCount("preroll"));
    }
}
