/*
 * Follows a sponsored channel from its list data into the details screen and on into playback,
 * checking the stream each video resolves to and the tracking the backend records. The details
 * screen is built from the first German channel and its first video, and a tap on the play button
 * or on a video title starts PlayerActivity. sourceOf recovers the data source from that intent so
 * the test can ask for its stream and feed it player events; the last video is played in a real
 * PlayerActivity instead.
 */
package ch.rentevel.sponsored.details;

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

import java.util.List;

import ch.rentevel.R;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.EventsOnlyPlayer;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SponsoredDetailsActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The data source the player was started with, initialised as the player does. */
    private static SponsoredDataSource sourceOf(Intent player) {
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The data source arrives as the "datasource" parcelable of the "bundle" extra.
        SponsoredDataSource source = player.getBundleExtra("bundle").getParcelable("datasource");
        source.init(ContentScreens.app());
        return source;
    }

    @Test
    public void detailsShowTheChannelsVideosAndPlayingOneSendsItsTracking() throws Exception {
        // what the live TV list loads and hands to the details screen
        List<Channel> german = ContentScreens.app().getApplicationComponent().getSponsoredChannelClient().fetchAll("de").blockingFirst();
        // Two German channels and one French one are what the local backend serves.
        assertEquals(2, german.size());
        assertEquals(1, ContentScreens.app().getApplicationComponent().getSponsoredChannelClient().fetchAll("fr").blockingFirst().size());
        Channel kitchen = german.get(0);
        Activity details = Robolectric.buildActivity(SponsoredDetailsActivity.class,
                SponsoredDetailsActivity.createIntent(ContentScreens.app(), kitchen.getFirstVideo(), kitchen)).setup().get();
        // The details screen loads the channel's videos after it opens, so the test waits up to 10
        // seconds for one of their titles.
        Host.waitUntil("the channel's videos", 10_000,
                () -> ContentScreens.texts(details.getWindow().getDecorView()).contains("Sunday Zopf"));
        List<String> texts = ContentScreens.texts(details.getWindow().getDecorView());
        assertTrue(texts.contains("Rösti in ten minutes") && texts.contains("Quick meals") && texts.contains("Baking"));

        details.findViewById(R.id.image_and_trailer).findViewById(R.id.play_btn).performClick();
        SponsoredDataSource rosti = sourceOf(shadowOf(ContentScreens.app()).getNextStartedActivity());
        // fetchPlayableItem is given null here and blocks until the item resolves to the backend's
        // HLS path for video 111.
        PlayableItem item = rosti.fetchPlayableItem(null).blockingFirst();
        assertEquals(backend.baseUrl() + "/media/sponsored/111/index.m3u8", item.getStreamUri().toString());
        EventsOnlyPlayer player = new EventsOnlyPlayer();
        // Subscribing before playThrough lets the data source see every event the player emits.
        rosti.subscribeTo(player, null);
        player.playThrough(item, 240, 30);
        // impression, viewed (past a minute) and complete
        Host.waitUntil("the tracking", 10_000, () -> backend.trackingCount("1-111") == 3);

        ContentScreens.tap(details.getWindow().getDecorView(), "Sunday Zopf");
        // Tapping the title climbs to the nearest clickable parent, which starts another
        // PlayerActivity.
        Intent zopf = shadowOf(ContentScreens.app()).getNextStartedActivity();
        assertEquals(backend.baseUrl() + "/media/sponsored/121/index.m3u8",
                sourceOf(zopf).fetchPlayableItem(null).blockingFirst().getStreamUri().toString());
        // the player plays the stand-in's stream, and its start is the video's impression
        PlayerActivity screen = PlayerHost.open(ContentScreens.app(), zopf);
        // PlayerHost.runUntil drives the real player until its pause button is visible, meaning
        // playback has started.
        PlayerHost.runUntil("the video to play", 20_000, () -> screen.findViewById(R.id.pause) != null
                && screen.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
        PlayerHost.runUntil("the impression", 10_000, () -> backend.trackingCount("1-121") == 1);
    }
}
