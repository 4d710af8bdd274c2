package ch.rentevel.trailers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TrailerDataSourceTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The player the details header starts for its trailer, in the selected language. */
    private Intent trailerPlayer(String language, long broadcastId) {
        ContentScreens.app().getApplicationComponent().getLanguageManager().selectLanguage(language);
        Activity details = Robolectric.buildActivity(BroadcastDetailsActivity.class,
                BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), broadcastId)).setup().get();
        Host.waitUntil("the trailer to be offered", 10_000,
                () -> details.findViewById(R.id.image_and_trailer).findViewById(R.id.play_btn).isShown());
        details.findViewById(R.id.image_and_trailer).findViewById(R.id.play_btn).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    /** The stream the player gets from the trailer's data source. */
    private String trailerStream(Intent player) {
        // what the player does with the data source it is handed: init, then fetch the playable item
        TrailerDataSource trailer = player.getBundleExtra("bundle").getParcelable("datasource");
        trailer.init(ContentScreens.app());
        // the answer is delivered on the main thread, which the wait lets run
        List<PlayableItem> items = new ArrayList<>();
        trailer.fetchPlayableItem(null).subscribe(items::add);
        Host.waitUntil("the trailer's stream", 10_000, () -> !items.isEmpty());
        return items.get(0).getStreamUri().toString();
    }

    @Test
    public void theTrailerInTheSelectedLanguageOrTheOriginalIsFetchedAndPlays() throws Exception {
        ContentScreens.login(backend, "tina", "plus");
        ContentScreens.start();
        long summit = ContentScreens.broadcastId(backend, "genre=13&station=101", "Summit");
        // Summit has trailers in orig, de and fr (video ids station * 1000 + slot * 10 + index)
        assertEquals(backend.baseUrl() + "/media/trailers/101081/index.m3u8", trailerStream(trailerPlayer("de", summit)));

        ContentScreens.app().getApplicationComponent().getAuthenticationManager().clearIdentity();
        Intent original = trailerPlayer("it", summit);
        assertEquals(backend.baseUrl() + "/media/trailers/101080/index.m3u8", trailerStream(original));
        // the player plays the stand-in's stream: ExoPlayer has read its first segment
        PlayerActivity player = PlayerHost.open(ContentScreens.app(), original);
        PlayerHost.runUntil("the trailer to play", 20_000, () -> player.findViewById(R.id.pause) != null
                && player.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
    }
}
