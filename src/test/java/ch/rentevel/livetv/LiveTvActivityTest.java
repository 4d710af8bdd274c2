/*
 * Checks the live TV list against a local backend started per test. The current broadcasts are
 * fetched directly with TvScreens.get, so the expected titles and ids come from the same data the
 * list shows. openLiveList waits for the adapter to hold an exact row count, which differs by
 * user: anonymous users get one extra row before the broadcasts, and paying users get one row per
 * broadcast. The refresh test stops the backend itself and records that in backendStopped, so
 * tearDown does not stop it twice.
 */
package ch.rentevel.livetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.TvScreens;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest {

    private BackendStandIn backend;
    /**
     * Set once the refresh test has stopped the backend, so that tearDown skips its own stop call.
     */
    private boolean backendStopped;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        if (!backendStopped) backend.stop();
    }

    /**
     * rows must be the exact adapter count, and waiting on it keeps the tests from reading a list
     * that is still filling; for example, an anonymous user with 4 current broadcasts needs 5.
     */
    private RecyclerView openLiveList(int rows) {
        TvScreens.awaitAdvertisingId();
        LiveTvActivity activity = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        Host.waitUntil("the live list", 20_000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // A view holder exists only for positions that have been laid out, so this waits up to
        // five seconds for one instead of failing on null.
        Host.waitUntil("row " + position, 5_000, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anonymousUserSeesWhatIsOnNowAndTapsToPlayOrForDetails() throws Exception {
        JsonNode now = TvScreens.get(backend, "/epg/broadcasts/now/en").path("items");
        // a free user's list starts with the wide-board ad
        RecyclerView list = openLiveList(1 + now.size());
        assertEquals(3, list.getAdapter().getItemViewType(0));

        // Position 1 holds the first broadcast because position 0 is the extra row, so row n shows
        // item n-1 of now.
        View first = row(list, 1);
        assertEquals(now.get(0).path("title").asText(), ((TextView) first.findViewById(R.id.broadcast_title)).getText().toString());
        first.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives its data source as a Parcelable inside the bundle extra, and its
        // broadcast id must match the first current item.
        LiveDataSource source = play.getBundleExtra("bundle").getParcelable("datasource");
        assertEquals(now.get(0).path("id").asLong(), source.getBroadcast().getId());

        // Row 2 is the second broadcast; its info button opens the details screen instead of the
        // player.
        row(list, 2).findViewById(R.id.info_btn).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(now.get(1).path("id").asLong(), BroadcastDetailsActivity.extractBroadcastId(details));
    }

    @Test
    public void payingUserGetsTheirOwnListWithoutAdsOrSponsoredRows() throws Exception {
        long id = backend.registerUser("lena", "secret12", "lena@example.org");
        backend.grantPlan(id, "plus");
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // The login blocks until it is done, so the activity built below starts for the paying
        // user.
        app.getApplicationComponent().getAuthenticationManager().login("lena", "secret12").blockingFirst();
        JsonNode now = TvScreens.get(backend, "/epg/broadcasts/now/en").path("items");

        RecyclerView list = openLiveList(now.size());

        // With no extra row, the first position already holds the first broadcast, as both the
        // view type and the title show.
        assertEquals(999, list.getAdapter().getItemViewType(0));
        assertEquals(now.get(0).path("title").asText(), ((TextView) row(list, 0).findViewById(R.id.broadcast_title)).getText().toString());
    }

    @Test
    public void theListRefreshesEveryFiveMinutesAndShowsALostConnection() throws Exception {
        RecyclerView list = openLiveList(1 + TvScreens.get(backend, "/epg/broadcasts/now/en").path("items").size());
        // The no-connection view is found two levels above the list, in the layout that contains
        // it.
        View noConnection = ((View) list.getParent().getParent()).findViewById(R.id.no_connection);
        backend.stop();
        backendStopped = true;

        // Each five-minute idle of the main looper should trigger exactly one refresh, so after
        // refresh n there are n toasts; two rounds show that the refresh repeats.
        for (int refresh = 1; refresh <= 2; refresh++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            // Copied into an effectively final local, because the lambda cannot capture the
            // changing loop variable.
            int toasts = refresh;
            Host.waitUntil("refresh " + refresh, 20_000, () -> ShadowToast.shownToastCount() == toasts);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.general_toast_no_network), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, noConnection.getVisibility());
        }
    }
}
