/*
 * Checks that the bottom-navigation tabs start their screens, and that the program tab follows the
 * guide last chosen. The tap helper clicks an item on a live TV screen and reads the next started
 * activity from Robolectric's shadow. Reading it consumes the entry, so successive taps never see
 * each other's intents. Setup waits for the advertising id before any screen is built.
 */
package ch.rentevel.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.epg.EpgActivity;
import ch.rentevel.home.HomeActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.search.SearchActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.tvguide.TvGuideByGenreActivity;
import ch.rentevel.tvguide.TvGuideByTimeActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationListenerTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        // The cast works because the test runs with the manifest's application class.
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // the screens' welcome ad waits for the advertising id, which the app asks for at its start
        Host.waitUntil("the advertising id", 10_000, () -> !app.getAdvertisementId().test().values().isEmpty());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the class name of the screen the click started. It throws a NullPointerException if
     * the click started nothing, which makes a dead tab fail loudly.
     */
    private static String tap(Activity screen, int item) {
        screen.findViewById(item).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTabOpensItsScreenAndProgramTheLastChosenGuide() {
        LiveTvActivity liveTv = Robolectric.buildActivity(LiveTvActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), tap(liveTv, R.id.action_home));
        assertEquals(SearchActivity.class.getName(), tap(liveTv, R.id.action_search));
        assertEquals(RecordingsActivity.class.getName(), tap(liveTv, R.id.action_record));
        // Before any guide has been chosen, the program tab opens the EPG screen.
        assertEquals(EpgActivity.class.getName(), tap(liveTv, R.id.action_program));

        TvGuideByTimeActivity byTime = Robolectric.buildActivity(TvGuideByTimeActivity.class).setup().get();
        // Choosing the by-genre guide from the time guide's menu is what changes the program tab's
        // later target.
        shadowOf(byTime).clickMenuItem(R.id.action_tv_guide_by_genres);
        assertEquals(TvGuideByGenreActivity.class.getName(), shadowOf(byTime).getNextStartedActivity().getComponent().getClassName());

        // The same live TV screen, built before the choice, now opens the by-genre guide. The
        // choice is therefore read at tap time from state shared between screens.
        assertEquals(TvGuideByGenreActivity.class.getName(), tap(liveTv, R.id.action_program));
    }
}
