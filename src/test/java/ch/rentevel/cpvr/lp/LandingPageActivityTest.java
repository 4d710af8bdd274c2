/*
 * Opens the community landing page for a user who is not logged in and checks its lanes: the lane
 * of all community recordings first, then the genre of CpvrIpModel.DOC_GENRE_ID, a lane for genre
 * 3, and no rented lane. It then checks that the all lane's cards name members and that the lane's
 * link opens a grid whose cards do not include one title.
 */
package ch.rentevel.cpvr.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.cpvr.gridview.CpvrGridViewActivity;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.testing.CommunityScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
        CommunityScreens.closeAll();
        backend.stop();
    }

    @Test
    public void showsTheSharedRecordingsInLanesAndTheGridOfALane() throws Exception {
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        Intent intent = LandingPageActivity.createIntent(app);
        LandingPageActivity page = CommunityScreens.open(LandingPageActivity.class, intent);

        View container = page.findViewById(R.id.container);
        // Lanes are added as their data arrives, so the test waits until more than three exist
        // before reading their order.
        Host.waitUntil("the genre lanes", 20_000, () -> CommunityScreens.lanes(container).size() > 3);
        List<String> titles = new ArrayList<>();
        for (CardSwimLaneView<?> lane : CommunityScreens.lanes(container)) titles.add(lane.getTitle());
        GenresFacade genres = app.getApplicationComponent().getGenresFacade();
        assertEquals("All community recordings", titles.get(0));
        // Genre names are looked up through the app's genres facade, so the expected titles follow
        // whatever names the backend holds.
        assertEquals(genres.find(CpvrIpModel.DOC_GENRE_ID).blockingGet().getName(), titles.get(1));
        assertTrue(titles.toString(), titles.contains("Community recordings: " + genres.find(3).blockingGet().getName()));
        // No one logs in during this test, which is why the rented lane must be absent.
        assertFalse("an anonymous user has no rented lane", titles.contains("Rented recordings"));

        RecyclerView all = CommunityScreens.listOf(CommunityScreens.lanes(container).get(0));
        // The lane shows before its cards do, so the wait is for at least one card with a member
        // nickname.
        Host.waitUntil("the cards of the all lane", 20_000, () -> !CommunityScreens.cardTexts(all, R.id.cpvr_username).isEmpty());
        List<String> nicknames = CommunityScreens.cardTexts(all, R.id.cpvr_username);
        // Any one of these three nicknames is enough, since the lane's order and length are not
        // fixed here.
        assertTrue(nicknames.toString(), nicknames.contains("alpenfuchs") || nicknames.contains("seebueb") || nicknames.contains("ticinese"));

        CommunityScreens.lanes(container).get(0).findViewById(R.id.link_view).performClick();
        // The link's started intent is opened as a real screen so the grid can load its own cards.
        CpvrGridViewActivity grid = CommunityScreens.open(CpvrGridViewActivity.class, shadowOf(page).getNextStartedActivity());
        RecyclerView cards = grid.findViewById(R.id.recycler_view);
        Host.waitUntil("the grid's cards", 20_000, () -> !CommunityScreens.cardTexts(cards, R.id.title).isEmpty());
        List<String> shown = CommunityScreens.cardTexts(cards, R.id.title);
        // No title in the grid may be "The Quiet Valley".
        assertTrue(shown.toString(), shown.stream().allMatch(t -> !t.equals("The Quiet Valley")));
    }
}
