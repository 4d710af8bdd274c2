/*
 * Drives SearchActivity in Robolectric against a local backend, submitting queries through its
 * SearchView and reading the texts of the window and of its search lanes. The tests cover the
 * replay and guide lanes, a logged-in user's recordings and community lanes, a search by a tapped
 * person's name, the filter dialog and its stored preferences, the search history kept once per
 * query in the app's database, the no-result page, suggestions while typing, and the developer
 * word. Every test starts the backend and lets the app's start finish before opening the activity;
 * lanes are scrolled into view before they are read.
 */
package ch.rentevel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.DevSettingsActivity;
import ch.rentevel.login.User;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.RecordingsOnTheBackend;
import ch.rentevel.testing.ShopScreens;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // Runs before any activity is opened, so every test starts from a finished app start.
        ShopScreens.letTheStartFinish(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SearchActivity open(Intent intent) {
        // Builds the activity and drives it through setup (create, start, resume), returning the
        // live instance.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** As the bottom navigation's search item starts it. */
    private SearchActivity open() {
        return open(new Intent(app, SearchActivity.class));
    }

    /**
     * Sets the search widget's text and submits it, as pressing the keyboard's search key does;
     * passing true is what starts the search.
     */
    private static void submit(SearchActivity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view_widget)).setQuery(query, true);
    }

    /**
     * Every text shown in the window, from the decor view down.
     */
    private static List<String> texts(SearchActivity activity) {
        return ShopScreens.texts(activity.getWindow().getDecorView());
    }

    /**
     * Waits up to 20 seconds until the text appears anywhere on screen; the text also serves as
     * the wait's label.
     */
    private static void waitFor(SearchActivity activity, String text) {
        Host.waitUntil(text, 20_000, () -> texts(activity).contains(text));
    }

    @Test
    public void aSearchFillsTheReplayAndGuideLanes() {
        SearchActivity activity = open();

        submit(activity, "news");

        // Waiting for one result first means the lanes have loaded before their titles are
        // checked.
        waitFor(activity, "Evening News");
        List<String> texts = texts(activity);
        assertTrue(texts.contains(activity.getString(R.string.search_replay_title)));
        assertTrue(texts.contains(activity.getString(R.string.search_epg_title)));
        assertTrue(texts.contains("Midday News"));
    }

    @Test
    public void aLoggedInUsersSearchShowsItsRecordingAndTheCommunitysMatchingRecords() throws Exception {
        long id = backend.registerUser("rita", "secret12", "rita@example.org");
        // The login is blocked on so the app holds this user's session before the search opens.
        User user = app.getApplicationComponent().getAuthenticationManager().login("rita", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        JsonNode coming = null;
        // Looks through the backend's broadcasts from now to 24 hours on for the one titled Wild
        // Rivers, so it can be recorded for this user.
        for (JsonNode b : RecordingsOnTheBackend.broadcasts(backend, now, now + 24 * 3600_000L)) {
            if (b.path("title").asText().equals("Wild Rivers")) coming = b;
        }
        // Records it on the backend with the user's session before the activity opens, so the
        // recordings lane has a match for the query.
        RecordingsOnTheBackend.record(backend, id, user.sessionId(), coming.path("id").asLong());
        SearchActivity activity = open();

        submit(activity, "wild");

        // Both lanes must list Wild Rivers: the user's own recording and the community's matching
        // record.
        Host.waitUntil("the recordings and community lanes", 20_000, () ->
                lane(activity, R.string.search_recordings_title).contains("Wild Rivers")
                        && lane(activity, R.string.search_cpvr_lane_title).contains("Wild Rivers"));
        // alpenfuchs shares Empires too, which does not match
        assertFalse(lane(activity, R.string.search_cpvr_lane_title).contains("Empires"));
    }

    /** The texts of the search lane with this title, scrolled into view as a user does (lanes load when seen). */
    private static List<String> lane(SearchActivity activity, int title) {
        // Finds the lanes among the activity's views; a lane whose title is not the given string
        // is skipped, and an empty list is returned when none matches.
        for (CardSwimLaneView<?> lane : RecordingsOnTheBackend.views(activity, CardSwimLaneView.class)) {
            if (!activity.getString(title).equals(lane.getTitle())) continue;
            // Scrolls the container to the lane's top before reading, so the lane comes into view.
            activity.findViewById(R.id.lanes_container).scrollTo(0, lane.getTop());
            return ShopScreens.texts(lane);
        }
        return java.util.Collections.emptyList();
    }

    /** The texts of all search lanes, each scrolled into view in turn. */
    private static List<String> lanes(SearchActivity activity) {
        // Texts of all lanes are appended in lane order, so a title shown in two lanes is listed
        // twice.
        List<String> texts = new java.util.ArrayList<>();
        for (CardSwimLaneView<?> lane : RecordingsOnTheBackend.views(activity, CardSwimLaneView.class)) {
            activity.findViewById(R.id.lanes_container).scrollTo(0, lane.getTop());
            texts.addAll(ShopScreens.texts(lane));
        }
        return texts;
    }

    @Test
    public void aTappedPersonIsSearchedForByNameForALoggedInUser() {
        backend.registerUser("sami", "secret12", "sami@example.org");
        app.getApplicationComponent().getAuthenticationManager().login("sami", "secret12").blockingFirst();
        SearchActivity activity = open();

        submit(activity, "keller");
        // A person's card shows first and last name on two lines, hence the newline in the text.
        waitFor(activity, "Anna\nKeller");

        // Tapping the name starts a new search whose query joins the two lines with a space, as
        // the next assertion checks.
        ShopScreens.tapText(activity.getWindow().getDecorView(), "Anna\nKeller");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("Anna Keller", next.getStringExtra(SearchManager.QUERY));
        // Opens that started intent as a fresh SearchActivity, which searches for the name.
        SearchActivity byName = open(next);
        Host.waitUntil("The Quiet Valley", 20_000, () -> lanes(byName).contains("The Quiet Valley"));
        // Midday News must not appear on the screen of the name search.
        assertFalse(texts(byName).contains("Midday News"));
    }

    @Test
    public void theFilterDialogsChoicesAreStoredAndApplied() {
        SearchActivity activity = open();
        submit(activity, "film");
        Host.waitUntil("Family Film", 20_000, () -> lanes(activity).contains("Family Film"));
        // Calls the options handler directly with a fake menu item, as tapping the filter icon
        // would.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // The dialog fragment appears after a transaction, so the test waits for its tag before
        // reading its dialog.
        Host.waitUntil("the filter dialog", 5_000, () -> activity.getSupportFragmentManager().findFragmentByTag("filter_dialog") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter_dialog")).getDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_prefix)).setSelection(2); // title
        ((Spinner) dialog.findViewById(R.id.spinner_preferred_language)).setSelection(2); // French

        // Confirming applies the chosen filters and stores them in the preferences.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Host.waitUntil("the French film only", 20_000, () -> lanes(activity).contains("Le Grand Film") && !lanes(activity).contains("Family Film"));
        // The stored values are the spinner positions chosen above, 2 for each.
        assertEquals(2, app.getApplicationComponent().getPreferences().getFilterLanguage());
        assertEquals(2, app.getApplicationComponent().getPreferences().getFilterPrefix());
    }

    @Test
    public void repeatedSearchesAreKeptOnceInTheHistory() {
        // news is submitted twice with alps in between, so two stored rows, not three, show that a
        // repeated query is kept once.
        SearchActivity activity = open();
        submit(activity, "news");
        submit(activity, "alps");
        submit(activity, "news");

        // Waits first for the database rows, then for the history list to show the same two
        // entries.
        Host.waitUntil("the history", 10_000, () -> storedSearches() == 2);
        Host.waitUntil("the history list", 10_000, () -> ((androidx.recyclerview.widget.RecyclerView)
                activity.findViewById(R.id.history_recycler_view)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSearchWithoutHitsShowsTheNoResultPageAndTheNextSearchItsLanes() {
        SearchActivity activity = open();

        submit(activity, "zzzz");

        Host.waitUntil("the no-result page", 20_000, () -> activity.findViewById(R.id.no_result_page).isShown());
        // The no-result label is the format string with the query filled in, found as one shown
        // text.
        assertTrue(texts(activity).contains(activity.getString(R.string.format_label_with_search_result, "zzzz")));

        // "sport" always finds what runs on Sport Plus now, in the first lane
        submit(activity, "sport");

        Host.waitUntil("Sport Magazine", 20_000, () -> lanes(activity).contains("Sport Magazine"));
        // The no-result page must be hidden once the next search's lanes show.
        assertFalse(activity.findViewById(R.id.no_result_page).isShown());
    }

    @Test
    public void typingShowsSuggestions() {
        SearchActivity activity = open();
        SearchView searchView = activity.findViewById(R.id.search_view_widget);

        // Passing false only types the text without submitting, which asks for suggestions.
        searchView.setQuery("ne", false);

        Host.waitUntil("the suggestions", 10_000, () -> searchView.getSuggestionsAdapter().getCount() > 0);
        List<String> suggestions = new java.util.ArrayList<>();
        // Reads the first text column of every suggestion row from the adapter's cursor.
        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        while (cursor.moveToNext()) suggestions.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertTrue(suggestions.toString(), suggestions.contains("Evening News") && suggestions.contains("Midday News"));
        // A title that does not contain "ne" must not be suggested.
        assertFalse(suggestions.contains("Summit"));
    }

    @Test
    public void theDeveloperWordOpensTheDeveloperSettings() {
        SearchActivity activity = open();

        // This word does not search: the activity starts DevSettingsActivity and finishes itself,
        // as the assertions check.
        submit(activity, "TBDEV");

        assertEquals(DevSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The rows of the search history as the app stores them (Room). */
    private int storedSearches() {
        // Reads the app's Room database through its SQLite helper and counts the searchHistory
        // rows; try-with-resources closes the cursor.
        try (Cursor rows = app.getApplicationComponent().getRentevelDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT label FROM searchHistory")) {
            return rows.getCount();
        }
    }
}
