/*
 * Checks that tapping the second card of the home screen's Stations lane opens the station
 * LandingPageActivity. The page must be titled with the station's name and show one lane per day,
 * each holding that day's broadcasts. The page is built from the recorded intent, and its lanes
 * are awaited because they appear after setup.
 */
package ch.rentevel.home.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ch.rentevel.R;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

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
    public void stationCardOpensOneLanePerDayOfTheStation() throws Exception {
        ContentScreens.login(backend, "stefan", "plus");
        Activity home = ContentScreens.start();
        SwimLaneContainer homeLanes = home.findViewById(R.id.swim_lanes_container);
        ContentScreens.scrollThrough(homeLanes);
        // Index 1 picks the second station card; the title asserted below shows which station that
        // is in the backend's data.
        ContentScreens.cards(ContentScreens.lane(homeLanes, "Stations")).get(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        SwimLaneContainer lanes = page.findViewById(R.id.swim_lanes_container);
        // Waits until the Yesterday lane exists before scrolling and reading, because lanes are
        // added after the activity is set up.
        Host.waitUntil("the day lanes", 10_000, () -> ContentScreens.lane(lanes, "Yesterday") != null);
        ContentScreens.scrollThrough(lanes);

        assertEquals("Kultur Drei", page.getTitle().toString());
        List<String> yesterday = ContentScreens.laneTexts(lanes, "Yesterday");
        assertTrue(yesterday.contains("Film Club"));
        // Late Show must not appear in Yesterday although Film Club does, so the day lane is
        // filtered rather than listing every broadcast.
        assertFalse(yesterday.contains("Late Show"));
        assertTrue(ContentScreens.laneTexts(lanes, "Today").contains("Concert Night"));
    }
}
