/*
 * Runs the launcher screen against a local backend and checks where it goes after its sync, for an
 * anonymous user, a plus subscriber and a max subscriber. startSplashAndSync builds the splash,
 * runs the sync it requested through Host, waits until it has started its next activity and
 * returns that intent. Users are registered, logged in through the application's
 * AuthenticationManager and granted their plan before the splash starts, so the sync sees the
 * plan.
 */
package ch.rentevel.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.home.HomeActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;
import ch.rentevel.pvr.downloads.DownloadsActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent startSplashAndSync() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The sync the splash asks for is run here, and the wait below depends on it.
        Host.runRequestedSync();
        // peek leaves the started intent in place, so the getNextStartedActivity below still
        // returns it.
        Host.waitUntil("the splash to move on", 20_000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void anonymousUserGoesToLiveTvAfterTheSync() throws Exception {
        Intent next = startSplashAndSync();

        assertEquals(LiveTvActivity.class.getName(), next.getComponent().getClassName());
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // After the sync the stations facade is expected to return six stations; blockingGet waits
        // for the list.
        assertEquals(6, app.getApplicationComponent().getStationsFacade().fetchStations().blockingGet().size());
    }

    @Test
    public void payingUserGoesHome() throws Exception {
        backend.registerUser("paula", "secret12", "paula@example.org");
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        AuthenticationManager authentication = app.getApplicationComponent().getAuthenticationManager();
        User user = authentication.login("paula", "secret12").blockingFirst();
        // The plan is granted after login, and the splash's sync reads it from the backend.
        backend.grantPlan(user.getId(), "plus");

        Intent next = startSplashAndSync();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maxSubscriberGoesHomeAndTheMenuNamesThePlan() throws Exception {
        backend.registerUser("max", "secret12", "max@example.org");
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        User user = app.getApplicationComponent().getAuthenticationManager().login("max", "secret12").blockingFirst();
        backend.grantPlan(user.getId(), "max");

        Intent next = startSplashAndSync();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // the menu, in the downloads screen's drawer
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        TextView plan = downloads.findViewById(R.id.user_widget).findViewById(R.id.subscription);
        assertEquals("Max", plan.getText().toString());
    }
}
