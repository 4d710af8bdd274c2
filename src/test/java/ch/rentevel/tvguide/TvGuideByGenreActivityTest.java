/*
 * Checks that the by-genre TV guide opens on the first genre the local backend lists, with the
 * sub-genre button showing the "all" label and enabled. The expected genre is read from the
 * backend's own genre list before the screen is built, so the assertion follows the seed data; the
 * screen then loads asynchronously and is polled until its genre button shows that name.
 */
package ch.rentevel.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.TvScreens;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TvGuideByGenreActivityTest {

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
    public void byGenreOpensOnTheDefaultGenreWithAllItsSubGenres() throws Exception {
        // The screen reads the advertising id blocking on the main thread, so its answer must have
        // arrived before the activity is built.
        TvScreens.awaitAdvertisingId();
        // the default genre (id 1), which has sub-genres
        JsonNode movies = TvScreens.get(backend, "/epg/genres").path("items").get(0);
        // The whole genre node is the failure message, so a mismatch shows exactly what the
        // backend returned.
        assertTrue(movies.toString(), movies.path("id").asLong() == 1 && movies.path("sub_genres").size() > 0);

        // as the bottom bar's program tab opens it
        TvGuideByGenreActivity byGenre = Robolectric.buildActivity(TvGuideByGenreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvGuideByGenreActivity.class)).setup().get();
        Button genre = byGenre.findViewById(R.id.genre_selection_btn);
        Button subGenre = byGenre.findViewById(R.id.subgenre_selection_btn);

        // contentEquals compares the English name with the button's CharSequence directly; the
        // wait covers the asynchronous genre load.
        Host.waitUntil("the default genre", 20_000, () -> movies.path("name_en").asText().contentEquals(genre.getText()));
        // the sub-genre button is set up with the genre
        assertEquals(byGenre.getString(R.string.epg_by_genre_button_all), subGenre.getText().toString());
        // An enabled button shows the sub-genres were loaded with the genre, not just the default
        // label.
        assertTrue(subGenre.isEnabled());
    }
}
