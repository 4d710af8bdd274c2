package ch.rentevel.pvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment;

import ch.rentevel.RentevelApplication;
import ch.rentevel.login.User;
import ch.rentevel.rest.RestAdapterFactory;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.RecordingsOnTheBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RecordingsActivityTest {

    private static final long DAY = 24L * 3600 * 1000;

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsReadyAndScheduledRecordings() throws Exception {
        long id = backend.registerUser("rita", "secret12", "rita@example.org");
        backend.grantPlan(id, "plus");
        backend.activateReplaySince(id, System.currentTimeMillis() - 3 * DAY);
        User user = app.getApplicationComponent().getAuthenticationManager().login("rita", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        List<JsonNode> yesterday = RecordingsOnTheBackend.broadcasts(backend, now - 2 * DAY, now - DAY);
        List<JsonNode> tomorrow = RecordingsOnTheBackend.broadcasts(backend, now + DAY, now + 2 * DAY);
        JsonNode answer = RecordingsOnTheBackend.record(backend, id, user.sessionId(), yesterday.get(0).path("id").asLong());
        assertTrue(answer.toString(), answer.path("success").asBoolean());
        RecordingsOnTheBackend.record(backend, id, user.sessionId(), yesterday.get(1).path("id").asLong());
        RecordingsOnTheBackend.record(backend, id, user.sessionId(), tomorrow.get(0).path("id").asLong());

        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();

        Host.waitUntil("the ready recordings", 20_000, () -> RecordingsOnTheBackend.texts(readyTab(screen)).contains(yesterday.get(1).path("title").asText()));
        assertTrue(RecordingsOnTheBackend.texts(readyTab(screen)).contains(yesterday.get(0).path("title").asText()));
        Host.waitUntil("the scheduled recording", 20_000, () -> RecordingsOnTheBackend.texts(scheduledTab(screen)).contains(tomorrow.get(0).path("title").asText()));
        assertEquals(1, RecordingsOnTheBackend.views(scheduledTab(screen), ch.rentevel.custom_views.LoadingButton.class).size());

        shadowOf(screen).clickMenuItem(R.id.action_recordings_stats);
        Host.waitUntil("the statistics", 20_000, () -> screen.getSupportFragmentManager().findFragmentByTag("recordings_stats") != null
                && RecordingsOnTheBackend.texts(screen.getSupportFragmentManager().findFragmentByTag("recordings_stats").getView()).size() > 3);
        int recorded = (seconds(yesterday.get(0)) + seconds(yesterday.get(1))) / 3600;
        int scheduled = seconds(tomorrow.get(0)) / 3600;
        assertEquals(Arrays.asList(recorded + " h", scheduled + " h", (100 - recorded - scheduled) + " h", "Get more recording space with Comfort."),
                RecordingsOnTheBackend.texts(screen.getSupportFragmentManager().findFragmentByTag("recordings_stats").getView()));
    }

    @Test
    public void recordsAndDeletesABroadcast() throws Exception {
        long id = backend.registerUser("fred", "secret12", "fred@example.org");
        app.getApplicationComponent().getAuthenticationManager().login("fred", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        JsonNode json = null;
        for (JsonNode candidate : RecordingsOnTheBackend.broadcasts(backend, now + DAY, now + 2 * DAY)) {
            if (!candidate.has("serie_group_id")) json = candidate;
        }
        Broadcast broadcast = RestAdapterFactory.createObjectMapper().treeToValue(json, Broadcast.class);
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();

        // the Record button of a programme list (TV guide, watchlist, details)
        RecordButton record = new RecordButton(screen);
        RecordButton_MembersInjector.injectRecordingClient(record, new RecordingClient(app.getApplicationComponent().getRetrofit(), app.getApplicationComponent().getUserContainer()));
        RecordButton_MembersInjector.injectUserContainer(record, app.getApplicationComponent().getUserContainer());
        List<Boolean> results = new ArrayList<>();
        record.createPresenter(broadcast).call(broadcast).subscribe(results::add);
        Host.waitUntil("the recording", 20_000, () -> !results.isEmpty());
        assertTrue(results.get(0));

        RecordingsActivity again = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();
        Host.waitUntil("the scheduled recording", 20_000, () -> RecordingsOnTheBackend.texts(scheduledTab(again)).contains(broadcast.getTitle()));
        RecordingsOnTheBackend.views(scheduledTab(again), ch.rentevel.custom_views.LoadingButton.class).get(0).findViewById(R.id.button).performClick();
        Host.waitUntil("the row to go", 20_000, () -> !RecordingsOnTheBackend.texts(scheduledTab(again)).contains(broadcast.getTitle()));
        JsonNode scheduled = RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/recordings/scheduled",
                app.getApplicationComponent().getUserContainer().getSessionId(), null);
        assertEquals(0, scheduled.path("data").path("total").asInt());
    }

    private static int seconds(JsonNode broadcast) throws Exception {
        return RestAdapterFactory.createObjectMapper().treeToValue(broadcast, Broadcast.class).getDuration();
    }

    private static View readyTab(RecordingsActivity screen) {
        return tab(screen, ReadyRecordingsFragment.class);
    }

    private static View scheduledTab(RecordingsActivity screen) {
        return tab(screen, ScheduledRecordingsFragment.class);
    }

    private static View tab(RecordingsActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment.getView();
        }
        return new View(screen);
    }
}
