/*
 * Checks the genre landing page reached from the home screen's Genres lane, against a local
 * backend started per test. tapGenre logs a user in, opens the home screen, clicks the card whose
 * texts include the given name and returns the next intent recorded on the application. Each test
 * then builds the target activity itself from that intent. A genre with sub-genres leads to
 * LandingPageActivity with one lane per sub-genre plus an all lane, while a genre without them
 * leads straight to GridViewActivity. Content appears after setup, so the assertions wait with
 * Host.waitUntil for a lane or text.
 */
package ch.rentevel.home.genre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.home.genre.gridview.GridViewActivity;
import ch.rentevel.swimlane.CardSwimLaneView;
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

    /** A genre card of the home screen's genre lane, tapped: the intent it starts. */
    private Intent tapGenre(String name) throws Exception {
        ContentScreens.login(backend, "gina", "plus");
        Activity home = ContentScreens.start();
        SwimLaneContainer lanes = home.findViewById(R.id.swim_lanes_container);
        ContentScreens.scrollThrough(lanes);
        // Every card whose texts contain the name is clicked, not only the first; if none matches,
        // nothing starts and the assertion below fails and names the genre.
        for (View card : ContentScreens.cards(ContentScreens.lane(lanes, "Genres"))) {
            if (ContentScreens.texts(card).contains(name)) card.performClick();
        }
        // The intent is read from the application's shadow, so it is found whichever context the
        // card started it from.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a tap on " + name + " started nothing", next != null);
        return next;
    }

    @Test
    public void genreWithSubGenresShowsTheirLanesTheMoreLinkOpensTheGridAndRefreshKeepsTheGenre() throws Exception {
        Intent intent = tapGenre("Movies");
        assertEquals(LandingPageActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        SwimLaneContainer lanes = page.findViewById(R.id.swim_lanes_container);
        // Waits up to ten seconds for the Thriller lane, because the lanes are filled after setup
        // returns and reading earlier would find none.
        Host.waitUntil("the genre's lanes", 10_000, () -> ContentScreens.lane(lanes, "Thriller") != null);
        ContentScreens.scrollThrough(lanes);

        assertEquals("Movies", page.getTitle().toString());
        assertTrue(ContentScreens.laneTexts(lanes, "All movies").contains("Summit"));
        assertTrue(ContentScreens.laneTexts(lanes, "Drama").contains("Film Club"));
        assertTrue(ContentScreens.laneTexts(lanes, "Comedy").contains("Family Film"));
        assertTrue(ContentScreens.laneTexts(lanes, "Thriller").contains("Summit"));
        // Summit is in Thriller but Film Club is not, while All movies and Drama still hold them,
        // so each sub-genre lane shows only its own broadcasts.
        assertTrue(!ContentScreens.laneTexts(lanes, "Thriller").contains("Film Club"));

        CardSwimLaneView<?> drama = ContentScreens.lane(lanes, "Drama");
        drama.findViewById(R.id.link_view).performClick();
        // The grid intent is only peeked here so the wait does not consume it; it is then taken
        // with getNextStartedActivity.
        Host.waitUntil("the grid to open", 10_000, () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent grid = shadowOf(page).getNextStartedActivity();
        assertEquals(GridViewActivity.class.getName(), grid.getComponent().getClassName());
        // The grid must be started with genre extra 11, and the default of 0 makes a missing extra
        // fail.
        assertEquals(11, grid.getLongExtra("genre", 0));

        // After pull to refresh the lanes are awaited again and the title must still name Movies,
        // so the refresh reloads the same genre.
        ContentScreens.pullToRefresh(page.findViewById(R.id.swipeContainer));
        Host.waitUntil("the lanes again", 10_000, () -> ContentScreens.lane(lanes, "Thriller") != null);
        assertEquals("Movies", page.getTitle().toString());
    }

    @Test
    public void genreWithoutSubGenresOpensTheGridOfItsBroadcasts() throws Exception {
        Intent intent = tapGenre("Culture");
        assertEquals(GridViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity grid = Robolectric.buildActivity(GridViewActivity.class, intent).setup().get();
        Host.waitUntil("the grid's broadcasts", 10_000,
                () -> ContentScreens.texts(grid.getWindow().getDecorView()).contains("Concert Night"));

        assertEquals("Culture", grid.getTitle().toString());
        // Summit must be absent, so the grid holds only Culture's broadcasts and none from other
        // genres.
        assertTrue(!ContentScreens.texts(grid.getWindow().getDecorView()).contains("Summit"));
    }
}
