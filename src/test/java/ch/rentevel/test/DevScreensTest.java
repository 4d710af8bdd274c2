/*
 * Opens the developers' test screens directly from their own intents and checks what each starts
 * or shows. A current broadcast is read from the local backend, given a local_uri in the app's
 * files directory and mapped to a Broadcast. That Broadcast then goes through TestStep1Activity,
 * TestStep2Activity and MediaPlayerTestActivity, with a plain Activity as the context the intents
 * are built from.
 */
package ch.rentevel.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.media.MediaPlayerTestActivity;
import ch.rentevel.pvr.downloads.TestActivity;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.TvScreens;
import standin.api.BackendStandIn;

/** The developers' test screens: nothing in the app starts them; their own intents do. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {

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
    public void testScreensOpenAndDoWhatTheirCodeDoes() throws Exception {
        // The "current" node of the answer is an ObjectNode, so a field can be added to it before
        // mapping.
        ObjectNode json = (ObjectNode) TvScreens.get(backend, "/epg/broadcasts/current/101").path("current");
        String file = RuntimeEnvironment.getApplication().getFilesDir() + "/download.mp4";
        json.put("local_uri", file);
        // Unknown properties are ignored so that fields of the backend answer that Broadcast lacks
        // do not fail the mapping.
        Broadcast broadcast = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .treeToValue(json, Broadcast.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // step 1 reads its parcel and hands on its broadcast to step 2
        TestStep1Activity step1 = Robolectric.buildActivity(TestStep1Activity.class,
                TestStep1Activity.createRegularIntent(host, broadcast)).setup().get();
        step1.findViewById(R.id.button).performClick();
        Intent step2Intent = shadowOf(step1).getNextStartedActivity();
        assertEquals(TestStep2Activity.class.getName(), step2Intent.getComponent().getClassName());
        TestStep2Activity step2 = Robolectric.buildActivity(TestStep2Activity.class, step2Intent).setup().get();
        step2.onClick();
        // Step 2's outgoing intent must carry a broadcast with the same id, showing it survived
        // both parcel hops.
        assertEquals(broadcast.getId(), ((Broadcast) shadowOf(step2).getNextStartedActivity().getParcelableExtra("broadcast")).getId());

        // the media player test plays the downloaded file of the broadcast
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayerTestActivity player = Robolectric.buildActivity(MediaPlayerTestActivity.class,
                MediaPlayerTestActivity.createIntent(broadcast, host)).setup().get();
        // The player test screen adds exactly one view to its container.
        assertEquals(1, ((ViewGroup) player.findViewById(R.id.player_container)).getChildCount());
        assertFalse(player.isFinishing());

        TestActivity downloads = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(downloads.isFinishing());
    }
}
