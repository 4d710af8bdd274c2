package ch.rentevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.livetv.StreamClient;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        locale = Locale.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        backend.stop();
    }

    private static boolean visible(PlayerActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void livePlaysTheStandInsStreamAndRecordsTheHeartbeatWhenPaused() throws Exception {
        long userId = backend.registerUser("lena", "secret12", "lena@example.org");
        backend.grantPlan(userId, "plus");
        app.getApplicationComponent().getAuthenticationManager().login("lena", "secret12").blockingFirst();
        Broadcast onAir = PlayerHost.onAir(app, 101);

        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new LiveDataSource(onAir), app));
        PlayerHost.runUntil("the stream to play", 20_000, () -> visible(player, R.id.pause));

        assertEquals(onAir.getTitle(), ((TextView) player.findViewById(R.id.broadcast_title)).getText().toString());
        assertTrue(!visible(player, R.id.loading_progress_bar) && !visible(player, R.id.upsell_block));
        PlayerHost.run(5_000);
        player.findViewById(R.id.pause).performClick();
        PlayerHost.runUntil("the player to pause", 5_000, () -> visible(player, R.id.play));
        StreamClient streams = new StreamClient(app.getApplicationComponent().getRetrofit(), app.getApplicationComponent().getUserContainer());
        SimpleStreamOptions live = new SimpleStreamOptions();
        live.setLiveOrLiveShift("live");
        // the stand-in answers 0 until a heartbeat came
        PlayerHost.runUntil("the heartbeat", 5_000, () -> streams.fetchLiveOrLiveShiftStream(onAir, live).blockingFirst().getHeartbeatPosition() > 0);
    }

    @Test
    public void unpaidLiveShowsBrandingAndPreRollsThenOffersTheShopInsteadOfControls() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        List<String> adsBefore = ImaSdkFactory.requestedAdTags();
        Broadcast onAir = PlayerHost.onAir(app, 102);

        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new LiveDataSource(onAir), app));
        PlayerHost.runUntil("the branding", 10_000, () -> visible(player, R.id.branding_image));
        PlayerHost.runUntil("the branding impression", 5_000, () -> backend.trackingCount("branding_small") == 1);
        PlayerHost.runUntil("the pre-rolls and the stream", 60_000, () -> visible(player, R.id.upsell_block));

        List<String> ads = ImaSdkFactory.requestedAdTags().subList(adsBefore.size(), ImaSdkFactory.requestedAdTags().size());
        assertEquals(2, ads.size());
        assertTrue(ads.get(0), ads.get(0).contains("&station=102&genre="));
        assertTrue(!visible(player, R.id.play) && !visible(player, R.id.pause));
        assertEquals(0, backend.trackingCount("branding_large"));
    }
}
