/*
 * Runs the player screen against the local backend, driven by PlayerHost, which advances time and
 * polls conditions. The tests cover a live stream for a paying user with a heartbeat recorded on
 * pause, and a live stream for an anonymous user with branding and pre-roll ads ending in the shop
 * offer. They also cover replay of a film with audio and subtitle track choices, and the
 * end-of-video dialog surviving a rebuild. The default locale is saved in setUp and restored in
 * tearDown because one test changes it.
 */
package ch.rentevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.livetv.StreamClient;
import ch.rentevel.replay.ReplayDataSource;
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

    /**
     * Null-safe, since a view may be absent from the current layout.
     */
    private static boolean visible(PlayerActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theFinishedVideoDialogKeepsItsTitleWhenTheScreenIsRebuilt() {
        // A bare activity is enough as host: the dialog is tested on its own.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // as PlayerActivity shows it at the end of a video
        FinishVideoDialog dialog = new FinishVideoDialog();
        dialog.setCurrentVideoTitle("Evening News");
        dialog.show(controller.get().getSupportFragmentManager(), "finished");
        // Idling the main looper lets the fragment transaction started by show actually commit.
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating rebuilds the dialog from saved fragment state instead of the setter call, so
        // the title must be kept in that state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        TextView description = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_description);
        // The description is the heading formatted with the title.
        assertEquals(app.getString(R.string.player_dialog_playing_done_heading, "Evening News"), description.getText().toString());
    }

    @Test
    public void livePlaysTheStandInsStreamAndRecordsTheHeartbeatWhenPaused() throws Exception {
        long userId = backend.registerUser("lena", "secret12", "lena@example.org");
        backend.grantPlan(userId, "plus");
        app.getApplicationComponent().getAuthenticationManager().login("lena", "secret12").blockingFirst();
        Broadcast onAir = PlayerHost.onAir(app, 101);

        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new LiveDataSource(onAir), app));
        // A visible pause button is used as the sign that playback has started.
        PlayerHost.runUntil("the stream to play", 20_000, () -> visible(player, R.id.pause));

        assertEquals(onAir.getTitle(), ((TextView) player.findViewById(R.id.broadcast_title)).getText().toString());
        // A paying user sees neither the loading spinner nor the upsell block.
        assertTrue(!visible(player, R.id.loading_progress_bar) && !visible(player, R.id.upsell_block));
        // Five seconds of playback give the player a position worth reporting.
        PlayerHost.run(5_000);
        player.findViewById(R.id.pause).performClick();
        PlayerHost.runUntil("the player to pause", 5_000, () -> visible(player, R.id.play));
        // A separate stream client built from the app's Retrofit instance and user container asks
        // the backend what position it has stored.
        StreamClient streams = new StreamClient(app.getApplicationComponent().getRetrofit(), app.getApplicationComponent().getUserContainer());
        SimpleStreamOptions live = new SimpleStreamOptions();
        live.setLiveOrLiveShift("live");
        // the stand-in answers 0 until a heartbeat came
        PlayerHost.runUntil("the heartbeat", 5_000, () -> streams.fetchLiveOrLiveShiftStream(onAir, live).blockingFirst().getHeartbeatPosition() > 0);
    }

    @Test
    public void unpaidLiveShowsBrandingAndPreRollsThenOffersTheShopInsteadOfControls() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        // The list of requested ad tags keeps growing across tests, so the test takes a snapshot
        // of its size here.
        List<String> adsBefore = ImaSdkFactory.requestedAdTags();
        Broadcast onAir = PlayerHost.onAir(app, 102);

        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new LiveDataSource(onAir), app));
        PlayerHost.runUntil("the branding", 10_000, () -> visible(player, R.id.branding_image));
        // Exactly one small-branding impression must be tracked on the backend.
        PlayerHost.runUntil("the branding impression", 5_000, () -> backend.trackingCount("branding_small") == 1);
        // Up to 60 seconds are allowed, because both pre-rolls play before the stream and the
        // upsell block appear.
        PlayerHost.runUntil("the pre-rolls and the stream", 60_000, () -> visible(player, R.id.upsell_block));

        // Keeps only the tags requested during this test.
        List<String> ads = ImaSdkFactory.requestedAdTags().subList(adsBefore.size(), ImaSdkFactory.requestedAdTags().size());
        assertEquals(2, ads.size());
        // The first tag carries the station and a genre parameter; the tag itself is the failure
        // message.
        assertTrue(ads.get(0), ads.get(0).contains("&station=102&genre="));
        // Without a plan, the play and pause controls stay hidden in favour of the upsell block.
        assertTrue(!visible(player, R.id.play) && !visible(player, R.id.pause));
        // No large-branding impression is tracked on this path.
        assertEquals(0, backend.trackingCount("branding_large"));
    }

    @Test
    public void aFilmsTwoLanguagesAndItsSubtitlesCanBeChosen() {
        long userId = backend.registerUser("fritz", "secret12", "fritz@example.org");
        backend.grantPlan(userId, "comfort");
        // Replay is activated three days back: 3 × 24 × 3,600,000 ms is 259,200,000 ms, which
        // covers yesterday's film.
        backend.activateReplaySince(userId, System.currentTimeMillis() - 3 * 24 * 3600_000L);
        app.getApplicationComponent().getAuthenticationManager().login("fritz", "secret12").blockingFirst();
        // yesterday's evening film on Alpen TV, a German station
        Broadcast film = PlayerHost.yesterdayAt(app, 101, 20, 15);

        PlayerActivity player = PlayerHost.open(app, PlayerActivity.createIntent(new ReplayDataSource(film), app));
        PlayerHost.runUntil("the film to play", 20_000, () -> visible(player, R.id.pause));
        // Opens the track sheet; both buttons are enabled only when the stream offers the matching
        // tracks.
        player.findViewById(R.id.track_options).performClick();
        View audio = player.findViewById(R.id.audio_track_button);
        View subtitles = player.findViewById(R.id.text_track_button);
        assertTrue(audio.isEnabled() && subtitles.isEnabled());

        ViewGroup choices = player.findViewById(R.id.track_options_container);
        audio.performClick();
        assertEquals(app.getString(R.string.player_osd_bottomsheet_audio_track), ((TextView) player.findViewById(R.id.track_options_title)).getText().toString());
        // The audio choices are listed in stream order, with one view per language.
        assertEquals("German English", texts(choices));
        subtitles.performClick();
        assertEquals(app.getString(R.string.player_osd_bottomsheet_subtitles), ((TextView) player.findViewById(R.id.track_options_title)).getText().toString());
        // The subtitle list starts with the disable option, followed by the one subtitle language.
        assertEquals(app.getString(R.string.player_osd_text_track_disable_option) + " German", texts(choices));
    }

    /**
     * Joins the labels of the choice views with single spaces. Every child must be a TextView, or
     * the cast throws ClassCastException.
     */
    private static String texts(ViewGroup choices) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < choices.getChildCount(); i++) all.append(i > 0 ? " " : "").append(((TextView) choices.getChildAt(i)).getText());
        return all.toString();
    }
}
