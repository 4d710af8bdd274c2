/*
 * Robolectric tests of the watchlist screen, each run against a fresh local backend by a newly
 * registered and logged-in user. The first test adds a past and a future broadcast through the
 * app's own watchlist client and opens the screen. It checks that the first tab, titled as the
 * future tab, shows only the future broadcast and that the second tab shows the past one. The
 * second test clears the user's identity and checks that the screen starts the upsell screen
 * exactly once, with this screen's upsell id, and finishes itself.
 */
package ch.rentevel.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.ShopScreens;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class WatchlistActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        backend.registerUser("wanda", "secret12", "wanda@example.org");
        app.getApplicationComponent().getAuthenticationManager().login("wanda", "secret12").blockingFirst();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theTabsShowTheComingAndThePastBroadcastsOfTheWatchlist() throws Exception {
        // yesterday's and tomorrow's broadcasts, found through the app's own EPG call
        long day = 24L * 3600 * 1000;
        // The client is built from the module's provider with the app's Retrofit and user
        // container, so its calls reach the backend as the logged-in user.
        WatchlistClient client = new WatchlistModule().providesClient(app.getApplicationComponent().getRetrofit(),
                app.getApplicationComponent().getUserContainer(), app);
        Broadcast past = ShopScreens.broadcastAt(backend, 102, System.currentTimeMillis() - day);
        Broadcast future = ShopScreens.broadcastAt(backend, 104, System.currentTimeMillis() + day);
        // Both adds must report true before the screen is opened, or the tabs would have nothing
        // to show.
        assertTrue(client.watchlist(past).blockingFirst());
        assertTrue(client.watchlist(future).blockingFirst());

        WatchlistActivity activity = Robolectric.buildActivity(WatchlistActivity.class,
                new Intent(app, WatchlistActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(activity.getString(R.string.watchlist_tab_future), tabs.getTabAt(0).getText().toString());
        Host.waitUntil("the future tab", 20_000, () -> ShopScreens.texts(activity.getWindow().getDecorView()).contains(future.getTitle()));
        // This is checked after the future list has loaded, so the past title's absence shows that
        // the first tab filters by time and is not merely still empty.
        assertFalse(ShopScreens.texts(activity.getWindow().getDecorView()).contains(past.getTitle()));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        Host.waitUntil("the past tab", 20_000, () -> ShopScreens.texts(activity.getWindow().getDecorView()).contains(past.getTitle()));
    }

    @Test
    public void aUserWithoutIdentityGetsTheUpsellOnceAndLeavesItToWhereHeCameFrom() {
        app.getApplicationComponent().getAuthenticationManager().clearIdentity();

        ActivityController<WatchlistActivity> controller = Robolectric.buildActivity(WatchlistActivity.class,
                new Intent(app, WatchlistActivity.class)).create();
        // as the system does, a screen that finished in onCreate is not started
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume();
        WatchlistActivity activity = controller.get();

        // getNextStartedActivity removes the intent from the queue, so the null check that follows
        // proves that no second screen was started.
        Intent upsell = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpsellRenderingActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals(WatchlistActivityUpsellModel.ID, upsell.getStringExtra("upsell"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // backing out of the upsell does not come back to this screen
        assertTrue(activity.isFinishing());
    }
}
