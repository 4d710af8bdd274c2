/*
 * Exercises the by-station guide against a local backend started for each test. One test finds the
 * row of the broadcast that is live on station 102, opens its details, and feeds back a changed
 * copy as the details screen's result, expecting that row's title to update; the other stops the
 * backend before the screen opens and expects the no-network message with the progress hidden.
 * listOf, row and titles wait for the RecyclerView to bind rows, since the data arrives
 * asynchronously.
 */
package ch.rentevel.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.TvScreens;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TvGuideByStationActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static RecyclerView listOf(AbstractMvpView<?> activity) {
        RecyclerView list = activity.findViewById(R.id.broadcasts_list);
        // The list counts as ready only once an adapter with items exists, the fragment field is
        // set and at least one attached row has a title; an item count alone could be reached
        // before any row is laid out.
        Host.waitUntil("the list", 20_000, () -> list.getAdapter() != null && activity.broadcastsListFragment != null
                && list.getAdapter().getItemCount() > 0 && titles(list).size() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes that position bound, since findViewHolderForAdapterPosition
        // returns null for positions without a holder.
        list.scrollToPosition(position);
        Host.waitUntil("row " + position, 5_000, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only attached children are read, so this reflects the rows currently laid out, not every
     * adapter item.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void byStationListsTheStationsDayAndTakesBackAChangeFromTheDetails() throws Exception {
        TvScreens.awaitAdvertisingId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvGuideByStationActivity.class);
        intent.putExtra(TvGuideByStationActivity.STATION_ID, 102L);
        TvGuideByStationActivity byStation = Robolectric.buildActivity(TvGuideByStationActivity.class, intent).setup().get();
        RecyclerView list = listOf(byStation);
        // Read after the list is ready, so the live broadcast compared is the one current at about
        // the time the list was built.
        JsonNode live = TvScreens.get(backend, "/epg/broadcasts/current/102").path("current");

        int livePosition = -1;
        // The loop stops at the first match; livePosition stays -1 when no row title equals the
        // live title.
        for (int i = 0; i < list.getAdapter().getItemCount() && livePosition < 0; i++) {
            TextView title = row(list, i).findViewById(R.id.title);
            if (title != null && title.getText().toString().equals(live.path("title").asText())) livePosition = i;
        }
        assertTrue(livePosition >= 0);

        // a change made on the details screen comes back into the list
        row(list, livePosition).performClick();
        Intent details = shadowOf(byStation).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(live.path("id").asLong(), BroadcastDetailsActivity.extractBroadcastId(details));
        ((ObjectNode) live).put("title", "Changed on the details screen");
        // Unknown properties are ignored so backend fields that Broadcast lacks do not stop the
        // conversion.
        Broadcast changed = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .treeToValue(live, Broadcast.class);
        // Delivers the details screen's result to the list as if it had finished with
        // RESULT_DATA_CHANGED, carrying the changed broadcast.
        shadowOf(byStation).receiveResult(details, BroadcastDetailsActivity.RESULT_DATA_CHANGED, BroadcastDetailsActivity.createIntent(changed));
        // An effectively final copy, so the lambda below can capture it.
        int changedPosition = livePosition;
        Host.waitUntil("the changed row", 5_000, () -> "Changed on the details screen".equals(
                ((TextView) row(list, changedPosition).findViewById(R.id.title)).getText().toString()));
    }

    @Test
    public void stationsThatCannotBeFetchedEndTheProgressWithTheNoNetworkError() throws Exception {
        TvScreens.awaitAdvertisingId();
        // Stopped before the activity is built, so its first stations request already fails.
        backend.stop(); // out of reach
        TvGuideByStationActivity byStation = Robolectric.buildActivity(TvGuideByStationActivity.class).setup().get();
        TextView noItems = byStation.findViewById(R.id.broadcasts_list_no_items);
        Host.waitUntil("the no-network error", 20_000, () -> noItems.isShown());
        assertEquals(byStation.getString(R.string.general_toast_no_network), noItems.getText().toString());
        // The error must also end the progress, not only show the message.
        assertEquals(View.GONE, byStation.findViewById(R.id.broadcasts_list_progress).getVisibility());
    }
}
