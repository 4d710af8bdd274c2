/*
 * Tests for the recordings screen that run against a local backend started afresh for each test.
 * Each test registers and logs in a user, sets up recordings through the backend or through the
 * app's own record button, and then builds a RecordingsActivity with Robolectric. Screen content
 * is read through the tab helpers at the end of the class, which return the view of the ready,
 * scheduled or series fragment. Host.waitUntil is then given a condition on that view, because the
 * lists fill in from backend calls after the activity is set up. The tests cover the listing,
 * statistics, recording and deleting, upsells for users without a plan, playback, undoing a series
 * removal, a failing stream, and the search and filter controls.
 */
package ch.rentevel.pvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.custom_views.SwipeActionBlueLoadingButton;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.player.PlayerEvent;
import ch.rentevel.player.media.MediaPlayerView;
import ch.rentevel.pvr.downloads.DownloadButtonView;
import ch.rentevel.pvr.filter_view.FilterViewDialog;
import ch.rentevel.pvr.filter_view.RecordingFilterView;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment;

import ch.rentevel.RentevelApplication;
import ch.rentevel.login.User;
import ch.rentevel.rest.RestAdapterFactory;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;
import ch.rentevel.testing.RecordingsOnTheBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RecordingsActivityTest {

    /**
     * One day in milliseconds (86 400 000), used to place broadcast windows before and after the
     * current time.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendStandIn backend;
    private RentevelApplication app;

    /**
     * Every test gets its own backend, so users and recordings never carry over between tests.
     */
    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stops the backend started in setUp so the next test's backend starts empty.
        backend.stop();
    }

    @Test
    public void showsReadyAndScheduledRecordings() throws Exception {
        // The user gets the "plus" plan and a replay start three days back, which is earlier than
        // the past window of one to two days ago that the recordings below use.
        long id = backend.registerUser("rita", "secret12", "rita@example.org");
        backend.grantPlan(id, "plus");
        backend.activateReplaySince(id, System.currentTimeMillis() - 3 * DAY);
        User user = app.getApplicationComponent().getAuthenticationManager().login("rita", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        // Two windows of EPG broadcasts: one that ended a day ago and one that starts a day from
        // now, so the recordings land in the ready and the scheduled tabs.
        List<JsonNode> yesterday = RecordingsOnTheBackend.broadcasts(backend, now - 2 * DAY, now - DAY);
        List<JsonNode> tomorrow = RecordingsOnTheBackend.broadcasts(backend, now + DAY, now + 2 * DAY);
        JsonNode answer = RecordingsOnTheBackend.record(backend, id, user.sessionId(), yesterday.get(0).path("id").asLong());
        // Only the first record answer is checked, with its whole body as the failure message; the
        // other two calls are assumed to succeed the same way.
        assertTrue(answer.toString(), answer.path("success").asBoolean());
        RecordingsOnTheBackend.record(backend, id, user.sessionId(), yesterday.get(1).path("id").asLong());
        RecordingsOnTheBackend.record(backend, id, user.sessionId(), tomorrow.get(0).path("id").asLong());

        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();

        // The wait is for the second past recording; once the list shows it, the first is expected
        // to be there as well.
        Host.waitUntil("the ready recordings", 20_000, () -> RecordingsOnTheBackend.texts(readyTab(screen)).contains(yesterday.get(1).path("title").asText()));
        assertTrue(RecordingsOnTheBackend.texts(readyTab(screen)).contains(yesterday.get(0).path("title").asText()));
        Host.waitUntil("the scheduled recording", 20_000, () -> RecordingsOnTheBackend.texts(scheduledTab(screen)).contains(tomorrow.get(0).path("title").asText()));
        // Exactly one LoadingButton is expected in the scheduled tab, which matches the single
        // broadcast recorded from tomorrow's window.
        assertEquals(1, RecordingsOnTheBackend.views(scheduledTab(screen), ch.rentevel.custom_views.LoadingButton.class).size());

        // The stats menu item adds a fragment tagged "recordings_stats"; the wait needs both that
        // fragment and more than three texts in it, so the figures have loaded.
        shadowOf(screen).clickMenuItem(R.id.action_recordings_stats);
        Host.waitUntil("the statistics", 20_000, () -> screen.getSupportFragmentManager().findFragmentByTag("recordings_stats") != null
                && RecordingsOnTheBackend.texts(screen.getSupportFragmentManager().findFragmentByTag("recordings_stats").getView()).size() > 3);
        // Durations are in seconds and are cut to whole hours by integer division, so for example
        // 5400 s and 3600 s give 9000 / 3600 = 2 h.
        int recorded = (seconds(yesterday.get(0)) + seconds(yesterday.get(1))) / 3600;
        int scheduled = seconds(tomorrow.get(0)) / 3600;
        // each value is cut to whole hours on its own, the free time from the seconds left
        int free = (100 * 3600 - seconds(yesterday.get(0)) - seconds(yesterday.get(1)) - seconds(tomorrow.get(0))) / 3600;
        // The free value assumes 100 hours of space in total; with 9000 s recorded and 1800 s
        // scheduled it is (360000 - 9000 - 1800) / 3600 = 97 h. The list must match the fragment's
        // texts exactly and in order, including the closing upsell line.
        assertEquals(Arrays.asList(recorded + " h", scheduled + " h", free + " h", "Get more recording space with Comfort."),
                RecordingsOnTheBackend.texts(screen.getSupportFragmentManager().findFragmentByTag("recordings_stats").getView()));
    }

    @Test
    public void payingUserWithoutRecordingsIsToldHeHasNone() throws Exception {
        // A user with a plan but no recordings, so both tabs load empty.
        long id = backend.registerUser("nina", "secret12", "nina@example.org");
        backend.grantPlan(id, "plus");
        app.getApplicationComponent().getAuthenticationManager().login("nina", "secret12").blockingFirst();

        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();

        // the ready list loads at the default sort and comes back empty
        Host.waitUntil("the empty ready tab", 20_000, () -> readyTab(screen).findViewById(R.id.broadcasts_list_no_items) != null
                && readyTab(screen).findViewById(R.id.broadcasts_list_no_items).getVisibility() == View.VISIBLE);
        // The no-items view must show the ready tab's own empty text, not some other placeholder.
        assertEquals(screen.getString(R.string.pvr_ready_empty_text),
                ((TextView) readyTab(screen).findViewById(R.id.broadcasts_list_no_items)).getText().toString());
    }

    @Test
    public void recordsAndDeletesABroadcast() throws Exception {
        // No plan is granted here; only a future broadcast is recorded.
        long id = backend.registerUser("fred", "secret12", "fred@example.org");
        app.getApplicationComponent().getAuthenticationManager().login("fred", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        JsonNode json = null;
        // The loop keeps the last broadcast in tomorrow's window that has no "serie_group_id" key,
        // so the record button does not go down the series path.
        for (JsonNode candidate : RecordingsOnTheBackend.broadcasts(backend, now + DAY, now + 2 * DAY)) {
            if (!candidate.has("serie_group_id")) json = candidate;
        }
        // The JSON is turned into the app's Broadcast type with the app's own object mapper, so
        // the fields are parsed as the app would parse them.
        Broadcast broadcast = RestAdapterFactory.createObjectMapper().treeToValue(json, Broadcast.class);
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();

        // the Record button of a programme list (TV guide, watchlist, details)
        RecordButton record = new RecordButton(screen);
        // The button's recording client and user container are set by hand, from the application
        // component's Retrofit and user container, so its calls use the logged-in session on the
        // local backend.
        RecordButton_MembersInjector.injectRecordingClient(record, new RecordingClient(app.getApplicationComponent().getRetrofit(), app.getApplicationComponent().getUserContainer()));
        RecordButton_MembersInjector.injectUserContainer(record, app.getApplicationComponent().getUserContainer());
        List<Boolean> results = new ArrayList<>();
        // The presenter's call emits Boolean results; each one is collected and the first must be
        // true for the recording to count as made.
        record.createPresenter(broadcast).call(broadcast).subscribe(results::add);
        Host.waitUntil("the recording", 20_000, () -> !results.isEmpty());
        assertTrue(results.get(0));

        // A second activity is built so the scheduled tab is loaded again from the backend after
        // the recording was made.
        RecordingsActivity again = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();
        Host.waitUntil("the scheduled recording", 20_000, () -> RecordingsOnTheBackend.texts(scheduledTab(again)).contains(broadcast.getTitle()));
        // The first LoadingButton in the scheduled tab belongs to the only scheduled row; its
        // inner button is clicked and the row must then disappear.
        RecordingsOnTheBackend.views(scheduledTab(again), ch.rentevel.custom_views.LoadingButton.class).get(0).findViewById(R.id.button).performClick();
        Host.waitUntil("the row to go", 20_000, () -> !RecordingsOnTheBackend.texts(scheduledTab(again)).contains(broadcast.getTitle()));
        // The backend is asked directly so the test proves the recording was deleted there, not
        // only hidden on screen.
        JsonNode scheduled = RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/recordings/scheduled",
                app.getApplicationComponent().getUserContainer().getSessionId(), null);
        assertEquals(0, scheduled.path("data").path("total").asInt());
    }

    @Test
    public void anonymousUserGetsTheUpsell() {
        // No one is logged in for this test.
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();

        // The activity has already finished during setup and has started the upsell activity,
        // whose "upsell" extra must carry this screen's upsell model ID.
        assertTrue(screen.isFinishing());
        Intent upsell = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpsellRenderingActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals(RecordingsActivityUpsellModel.ID, upsell.getStringExtra("upsell"));
    }

    @Test
    public void unpaidUserRecordingFromReplayGetsTheReplayUpsell() throws Exception {
        // No plan is granted, and the broadcast picked has already aired, so recording it needs
        // replay.
        long id = backend.registerUser("ugo", "secret12", "ugo@example.org");
        app.getApplicationComponent().getAuthenticationManager().login("ugo", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        JsonNode json = null;
        // a single broadcast: one of a series asks first whether to record the whole series
        for (JsonNode candidate : RecordingsOnTheBackend.broadcasts(backend, now - DAY, now - DAY / 2)) {
            // Unlike the loop in recordsAndDeletesABroadcast, a "serie_group_id" that is present
            // but null still counts as a single broadcast, and the first match is taken.
            if (!candidate.hasNonNull("serie_group_id")) {
                json = candidate;
                break;
            }
        }
        Broadcast broadcast = RestAdapterFactory.createObjectMapper().treeToValue(json, Broadcast.class);
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();
        RecordButton record = new RecordButton(screen);
        RecordButton_MembersInjector.injectRecordingClient(record, new RecordingClient(app.getApplicationComponent().getRetrofit(), app.getApplicationComponent().getUserContainer()));
        RecordButton_MembersInjector.injectUserContainer(record, app.getApplicationComponent().getUserContainer());
        ButtonPresenter presenter = record.createPresenter(broadcast);
        // The presenter is bound to a real button view, so the click below goes through the same
        // path as a tap in a list.
        LoadingButton view = new SwipeActionBlueLoadingButton(screen);
        presenter.bind(view);

        view.findViewById(R.id.button).performClick();

        // The upsell shows up as a dialog rather than as a new activity; it is found by its
        // info-button text.
        Host.waitUntil("the replay upsell", 20_000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(RecordingsOnTheBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                RecordingsOnTheBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.replay_upsell_info_button)));
        // The refused recording must not have reached the backend: its ready total stays 0.
        assertEquals(0, RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/recordings/ready",
                app.getApplicationComponent().getUserContainer().getSessionId(), null).path("data").path("total").asInt());
    }

    @Test
    public void playsAReadyRecording() throws Exception {
        long id = backend.registerUser("paul", "secret12", "paul@example.org");
        // This test uses the "comfort" plan and replay three days back.
        backend.grantPlan(id, "comfort");
        backend.activateReplaySince(id, System.currentTimeMillis() - 3 * DAY);
        User user = app.getApplicationComponent().getAuthenticationManager().login("paul", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        // The third broadcast of the past window is used, so that window must hold at least three
        // broadcasts.
        JsonNode broadcast = RecordingsOnTheBackend.broadcasts(backend, now - 2 * DAY, now - DAY).get(2);
        RecordingsOnTheBackend.record(backend, id, user.sessionId(), broadcast.path("id").asLong());
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();
        Host.waitUntil("the ready recording", 20_000, () -> RecordingsOnTheBackend.texts(readyTab(screen)).contains(broadcast.path("title").asText()));

        // A ready row holds both a play button and a DownloadButtonView; download buttons are
        // skipped so only play is tapped.
        for (SwipeActionBlueLoadingButton button : RecordingsOnTheBackend.views(readyTab(screen), SwipeActionBlueLoadingButton.class)) {
            if (!(button instanceof DownloadButtonView)) button.findViewById(R.id.button).performClick();
        }
        // The player is started as a separate activity; the test waits until an intent has been
        // queued and then takes it from the shadow.
        Host.waitUntil("the player", 10_000, () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // the player plays the stand-in's stream of the recording
        PlayerActivity player = PlayerHost.open(app, intent);
        // The pause control becoming visible is what shows that playback has actually started.
        PlayerHost.runUntil("the recording to play", 20_000, () -> player.findViewById(R.id.pause) != null
                && player.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
        assertEquals(broadcast.path("title").asText(), ((TextView) player.findViewById(R.id.broadcast_title)).getText().toString());
    }

    @Test
    public void unsubscribesASeriesAfterAnUndo() throws Exception {
        long id = backend.registerUser("sina", "secret12", "sina@example.org");
        backend.grantPlan(id, "plus");
        // A user with a plan subscribes to a whole series through the backend's series endpoint,
        // with record_all set to true.
        User user = app.getApplicationComponent().getAuthenticationManager().login("sina", "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        JsonNode episode = null;
        // The last broadcast in tomorrow's window that has a "serie_group_id" key is used as the
        // episode that starts the subscription.
        for (JsonNode candidate : RecordingsOnTheBackend.broadcasts(backend, now + DAY, now + 2 * DAY)) {
            if (candidate.has("serie_group_id")) episode = candidate;
        }
        RecordingsOnTheBackend.call(backend, "POST", "/users/" + id + "/recordings/series", user.sessionId(),
                "{\"broadcast_id\":" + episode.path("id").asLong() + ",\"serie_group_id\":" + episode.path("serie_group_id").asLong() + ",\"record_all\":true}");
        String title = episode.path("title").asText();
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        Host.waitUntil("the series", 20_000, () -> RecordingsOnTheBackend.texts(seriesTab(screen)).contains(title));

        // The first delete removes the row straight away, and the snackbar's Undo brings it back,
        // since the backend was never told.
        seriesTab(screen).findViewById(R.id.delete_btn).findViewById(R.id.button).performClick();
        Host.waitUntil("the series to go", 10_000, () -> !RecordingsOnTheBackend.texts(seriesTab(screen)).contains(title));
        clickSnackbarAction(screen);
        Host.waitUntil("the series back", 20_000, () -> RecordingsOnTheBackend.texts(seriesTab(screen)).contains(title));

        // After the second delete, five seconds of main-looper time pass with no Undo; the success
        // toast and the empty series and scheduled totals on the backend then show that the
        // removal took effect.
        seriesTab(screen).findViewById(R.id.delete_btn).findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.waitUntil("the unsubscription", 20_000, () -> screen.getString(R.string.pvr_series_group_removing_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/recordings/series",
                user.sessionId(), null).path("data").path("total").asInt());
        assertEquals(0, RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/recordings/scheduled",
                user.sessionId(), null).path("data").path("total").asInt());
    }

    /**
     * Scans every Button on the screen for the text "Undo", clicks the first one found and
     * returns; if none is present, the test fails with an AssertionError.
     */
    private static void clickSnackbarAction(RecordingsActivity screen) {
        for (android.widget.Button action : RecordingsOnTheBackend.views(screen, android.widget.Button.class)) {
            if ("Undo".contentEquals(action.getText())) {
                action.performClick();
                return;
            }
        }
        throw new AssertionError("no Undo on the screen");
    }

    @Test
    public void aRecordingsStreamThatTheMediaPlayerCannotOpenIsReported() throws Exception {
        // No user or activity is needed here; only a past broadcast is parsed to build the
        // playable item.
        JsonNode json = RecordingsOnTheBackend.broadcasts(backend, System.currentTimeMillis() - 2 * DAY, System.currentTimeMillis() - DAY).get(0);
        Broadcast broadcast = RestAdapterFactory.createObjectMapper().treeToValue(json, Broadcast.class);
        Uri stream = Uri.parse(backend.baseUrl() + "/unreachable.m3u8");
        // ShadowMediaPlayer is told to throw an IOException when this URI is set as the data
        // source, so the stream counts as one the player cannot open.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, stream), new IOException("unreachable"));
        // the player that PlayerModel creates when the media player implementation is chosen
        MediaPlayerView player = new MediaPlayerView(app);
        // The test observer subscribes before load, so an error raised during load is captured and
        // not missed.
        TestObserver<PlayerEvent> events = player.getPlayerStateStream().test();

        player.load(new RecordingPlayableItem(broadcast, stream));

        // The player's state stream must end with the IOException rather than swallow it.
        events.assertError(IOException.class);
    }

    @Test
    public void theSearchBoxAndTheFilterDialogCloseCleanly() throws Exception {
        long id = backend.registerUser("fina", "secret12", "fina@example.org");
        backend.grantPlan(id, "plus");
        app.getApplicationComponent().getAuthenticationManager().login("fina", "secret12").blockingFirst();
        // Touch mode is set before the activity is built, so the screen starts in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<RecordingsActivity> controller = Robolectric.buildActivity(RecordingsActivity.class,
                new Intent(app, RecordingsActivity.class)).setup();
        // The filter controls are used only once the filter dialog has received its genres, read
        // through reflection by genresOfTheFilterDialog.
        Host.waitUntil("the filter's genres", 20_000, () -> genresOfTheFilterDialog(readyTab(controller.get())) != null);
        View filter = readyTab(controller.get()).findViewById(R.id.filter_view);

        // the search box closes with its keyboard
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The first tap on search must show the soft keyboard and the second must hide it; the
        // input method shadow reports which state is current.
        filter.findViewById(R.id.search_btn).performClick();
        assertTrue(keyboard.isSoftInputVisible());
        filter.findViewById(R.id.search_btn).performClick();
        assertFalse(keyboard.isSoftInputVisible());

        // the filter dialog is open when the screen is rebuilt, as on a rotation
        filter.findViewById(R.id.filter_btn).performClick();
        // The main looper is drained so the dialog is actually shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Recreating the activity with the dialog open acts like a rotation; afterwards no
        // fragment tagged "tag" may have come back.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("tag"));
    }

    /** The genres that the ready tab's filter dialog was given, once they have come. */
    private static Object genresOfTheFilterDialog(View readyTab) {
        // Returns null while the filter view is absent, for example before the ready fragment has
        // a view, so the wait condition stays false instead of throwing.
        View filter = readyTab.findViewById(R.id.filter_view);
        if (filter == null) return null;
        try {
            // Reads the private filterViewDialog field of RecordingFilterView and then the
            // dialog's private genres field; a renamed field turns into an AssertionError.
            Field dialog = RecordingFilterView.class.getDeclaredField("filterViewDialog");
            dialog.setAccessible(true);
            Field genres = FilterViewDialog.class.getDeclaredField("genres");
            genres.setAccessible(true);
            return genres.get(dialog.get(filter));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the broadcast's duration as parsed into Broadcast; the stats test treats it as
     * seconds.
     */
    private static int seconds(JsonNode broadcast) throws Exception {
        return RestAdapterFactory.createObjectMapper().treeToValue(broadcast, Broadcast.class).getDuration();
    }

    /**
     * The ready, scheduled and series helpers differ only in the fragment class they pass to tab.
     */
    private static View readyTab(RecordingsActivity screen) {
        return tab(screen, ReadyRecordingsFragment.class);
    }

    private static View scheduledTab(RecordingsActivity screen) {
        return tab(screen, ScheduledRecordingsFragment.class);
    }

    private static View seriesTab(RecordingsActivity screen) {
        return tab(screen, ch.rentevel.pvr.series.RecordedSeriesGroupsFragment.class);
    }

    /**
     * Returns the view of the first fragment of the given type that has one. Otherwise it returns
     * a new empty View, which has no children to find and no texts, so wait conditions can be
     * checked before the fragment exists.
     */
    private static View tab(RecordingsActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment.getView();
        }
        return new View(screen);
    }
}
