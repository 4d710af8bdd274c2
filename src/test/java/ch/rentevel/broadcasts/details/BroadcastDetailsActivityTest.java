package ch.rentevel.broadcasts.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ch.rentevel.R;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.trailers.TrailerDataSource;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailsActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The details screen for the intent, once it shows the broadcast's title and the text. */
    static Activity open(Intent intent, String title, String text) {
        Activity details = Robolectric.buildActivity(BroadcastDetailsActivity.class, intent).setup().get();
        CollapsingToolbarLayout toolbar = details.findViewById(R.id.collapsing_toolbar);
        // the crew view writes first and last names on lines of their own
        Host.waitUntil("the broadcast", 10_000, () -> title.equals(String.valueOf(toolbar.getTitle()))
                && String.join(" ", ContentScreens.texts(details.getWindow().getDecorView())).replace('\n', ' ').contains(text));
        return details;
    }

    @Test
    public void pushAndDeepLinkShowTheBroadcastWithItsButtons() throws Exception {
        ContentScreens.login(backend, "dora", "plus");
        ContentScreens.start();
        long summit = ContentScreens.broadcastId(backend, "genre=13&station=101");
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), summit), "Summit", "Nina Graf");

        View buttons = details.findViewById(R.id.broadcast_buttons_view);
        for (int button : new int[]{R.id.play_btn, R.id.record_btn, R.id.watchlist_btn, R.id.trailer_btn}) {
            assertTrue(buttons.findViewById(button).isShown());
        }
        ContentScreens.press(buttons.findViewById(R.id.trailer_btn));
        Host.waitUntil("the trailer player", 10_000, () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent player = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBundleExtra("bundle").getParcelable("datasource") instanceof TrailerDataSource);

        long glacier = ContentScreens.broadcastId(backend, "genre=31&station=102");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.rentevel.ch/programm/show/" + glacier));
        ResolveInfo target = ContentScreens.app().getPackageManager().resolveActivity(link, 0);
        assertEquals(BroadcastDetailsActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity linked = open(link, "The Glacier Year", "Carla Meier");
        assertTrue(linked.findViewById(R.id.broadcast_buttons_view).findViewById(R.id.trailer_btn).isShown());
    }

    @Test
    public void unpaidUserWhoPlaysAPastBroadcastGetsTheReplayUpsell() throws Exception {
        ContentScreens.login(backend, "paul", "free");
        ContentScreens.start();
        long film = ContentScreens.broadcastId(backend, "genre=11&station=102");
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), film), "Film Club", "Drama");

        Dialog before = ShadowDialog.getLatestDialog();
        ContentScreens.press(details.findViewById(R.id.broadcast_buttons_view).findViewById(R.id.play_btn));
        Host.waitUntil("the upsell", 10_000, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        List<String> upsell = ContentScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(upsell.toString(), upsell.contains(details.getString(R.string.replay_upsell_message)));
        assertEquals(null, shadowOf(details).peekNextStartedActivity());
    }
}

