/*
 * Runs the broadcast details screen against a local backend, as a plus user, a free user and an
 * anonymous user. Each test picks a broadcast through the backend's own listing, opens the screen
 * with one of the activity's intent builders and waits until the title and a text are shown. It
 * then presses buttons and checks the outcome: a started activity, a dialog, a toast, a started
 * service or the state the backend reports. Actions run asynchronously, so every check waits
 * through Host.waitUntil with a timeout instead of asserting at once.
 */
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
import android.widget.ImageView;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.pvr.downloads.DownloadService;
import ch.rentevel.replay.ReplayDataSource;
import ch.rentevel.rest.RestAdapterFactory;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.RecordingsOnTheBackend;
import ch.rentevel.trailers.TrailerDataSource;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailsActivityTest {

    /**
     * One day in milliseconds, 24 * 3600 * 1000 = 86,400,000. It is a long, so sums such as now -
     * 2 * DAY are computed in long.
     */
    private static final long DAY = 24L * 3600 * 1000;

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
        // The texts of all views are joined with spaces and their newlines turned into spaces, so
        // a text that spans two views or two lines still matches. An empty text matches any
        // screen, so callers that pass "" wait on the title alone.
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
        // The backend listing is filtered by genre and station, then searched for the title, so
        // the test gets the id the backend actually uses.
        long summit = ContentScreens.broadcastId(backend, "genre=13&station=101", "Summit");
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), summit), "Summit", "Nina Graf");

        View buttons = details.findViewById(R.id.broadcast_buttons_view);
        // For a plus user, each of the four buttons must be visible.
        for (int button : new int[]{R.id.play_btn, R.id.record_btn, R.id.watchlist_btn, R.id.trailer_btn}) {
            assertTrue(buttons.findViewById(button).isShown());
        }
        ContentScreens.press(buttons.findViewById(R.id.trailer_btn));
        Host.waitUntil("the trailer player", 10_000, () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent player = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The trailer button starts the player with a trailer data source in the extras bundle.
        assertTrue(player.getBundleExtra("bundle").getParcelable("datasource") instanceof TrailerDataSource);

        long glacier = ContentScreens.broadcastId(backend, "genre=31&station=102", "The Glacier Year");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://t.rentevel.ch/programm/show/" + glacier));
        // Resolving the link through the package manager checks that the manifest's intent filter
        // routes it to the details screen.
        ResolveInfo target = ContentScreens.app().getPackageManager().resolveActivity(link, 0);
        assertEquals(BroadcastDetailsActivity.class.getName(), target.activityInfo.name);
        // Makes the intent explicit, since Robolectric builds the activity from the intent's
        // component.
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity linked = open(link, "The Glacier Year", "Carla Meier");
        assertTrue(linked.findViewById(R.id.broadcast_buttons_view).findViewById(R.id.trailer_btn).isShown());
        // the same link with a trailing slash shows the same broadcast
        open(new Intent(link).setData(Uri.parse(link.getDataString() + "/")), "The Glacier Year", "Carla Meier");
    }

    @Test
    public void unpaidUserWhoPlaysAPastBroadcastGetsTheReplayUpsell() throws Exception {
        ContentScreens.login(backend, "paul", "free");
        ContentScreens.start();
        long film = ContentScreens.broadcastId(backend, "genre=11&station=102", "Film Club");
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), film), "Film Club", "Drama");

        // The last dialog seen before the tap is kept, so the wait below succeeds only on a dialog
        // shown after it.
        Dialog before = ShadowDialog.getLatestDialog();
        ContentScreens.press(details.findViewById(R.id.broadcast_buttons_view).findViewById(R.id.play_btn));
        Host.waitUntil("the upsell", 10_000, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        List<String> upsell = ContentScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(upsell.toString(), upsell.contains(details.getString(R.string.replay_upsell_message)));
        // For a free user, the play button shows the upsell and starts no activity.
        assertEquals(null, shadowOf(details).peekNextStartedActivity());
    }

    /** A single (no series) broadcast of the stand-in that begins in [from, to). */
    private Broadcast single(long from, long to) throws Exception {
        // Picks a broadcast whose JSON has no non-null serie_group_id.
        return first(from, to, false);
    }

    /** The first broadcast of the stand-in that begins in [from, to) and is (or is not) an episode of a series. */
    private Broadcast first(long from, long to, boolean episode) throws Exception {
        // Returns the first match in the backend's order. A candidate matches when having a
        // non-null serie_group_id equals the flag, so true picks episodes and false picks single
        // broadcasts. The app's own ObjectMapper maps the JSON, so the Broadcast matches what the
        // app would build.
        for (JsonNode candidate : RecordingsOnTheBackend.broadcasts(backend, from, to)) {
            if (candidate.hasNonNull("serie_group_id") == episode) return RestAdapterFactory.createObjectMapper().treeToValue(candidate, Broadcast.class);
        }
        // An empty window fails the test with a message instead of returning null.
        throw new AssertionError(episode ? "no episode" : "no single broadcast");
    }

    /** Registers a user with the plan "plus" and logs in through the app. */
    private User plusUser(String name) {
        // registerUser returns the new user's id, which grantPlan takes.
        backend.grantPlan(backend.registerUser(name, "secret12", name + "@example.org"), "plus");
        return ContentScreens.app().getApplicationComponent().getAuthenticationManager().login(name, "secret12").blockingFirst();
    }

    private static View button(Activity details, int id) {
        return details.findViewById(R.id.broadcast_buttons_view).findViewById(id);
    }

    /** Presses the button once the details fragment has bound it. */
    private static void press(Activity details, int id) {
        // ContentScreens.press throws an AssertionError while the button is not bound yet.
        // Catching it and returning false makes waitUntil retry for up to 10 seconds; any other
        // exception still propagates.
        Host.waitUntil("the bound button", 10_000, () -> {
            try {
                ContentScreens.press(button(details, id));
                return true;
            } catch (AssertionError unbound) {
                return false;
            }
        });
    }

    @Test
    public void aPayingUsersButtonsPlayRecordAddToTheWatchlistAndDownload() throws Exception {
        long id = backend.registerUser("bea", "secret12", "bea@example.org");
        backend.grantPlan(id, "plus");
        // Replay is active from three days back, so the broadcast picked below, which starts one
        // to two days ago, falls inside the replay window.
        backend.activateReplaySince(id, System.currentTimeMillis() - 3 * DAY);
        User user = ContentScreens.app().getApplicationComponent().getAuthenticationManager().login("bea", "secret12").blockingFirst();
        ContentScreens.start();
        long now = System.currentTimeMillis();
        Broadcast past = single(now - 2 * DAY, now - DAY);
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), past), past.getTitle(), "");

        press(details, R.id.play_btn);
        Host.waitUntil("the player", 10_000, () -> shadowOf(details).peekNextStartedActivity() != null);
        // A past broadcast plays through a replay data source.
        assertTrue(shadowOf(details).getNextStartedActivity().getBundleExtra("bundle").getParcelable("datasource") instanceof ReplayDataSource);
        press(details, R.id.record_btn);
        press(details, R.id.watchlist_btn);
        // Polls the backend until the first ready recording and the first watchlist entry are both
        // the pressed broadcast. Any exception from the call is wrapped in an AssertionError.
        Host.waitUntil("the recording and the watchlist entry", 20_000, () -> {
            try {
                return RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/recordings/ready", user.sessionId(), null).path("data").path("items").path(0).path("id").asLong() == past.getId()
                        && RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/watchlist", user.sessionId(), null).path("data").path("items").path(0).path("id").asLong() == past.getId();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the ready recordings list opens a recording's details, with the download in the record button's place
        shadowOf(ContentScreens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage permissions are granted and a connected Wi-Fi network is registered before the
        // download button is pressed.
        ConnectivityManager connectivity = (ConnectivityManager) ContentScreens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity again = open(BroadcastDetailsActivity.createRecordingIntent(ContentScreens.app(), past), past.getTitle(), "");
        press(again, R.id.download_btn);
        Host.waitUntil("the profiles", 20_000, () -> ((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("DownloadProfilesDialog") != null);
        DialogFragment profiles = (DialogFragment) ((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("DownloadProfilesDialog");
        List<android.widget.Button> choices = RecordingsOnTheBackend.views(profiles.getDialog().getWindow().getDecorView(), android.widget.Button.class);
        // Chooses the last button in the download profiles dialog.
        choices.get(choices.size() - 1).performClick();
        // Started services come back one at a time in order. The loop skips any that are not
        // DownloadService, and the broadcast id is then checked on the download's intent.
        Intent service = shadowOf(ContentScreens.app()).getNextStartedService();
        while (service != null && !DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(ContentScreens.app()).getNextStartedService();
        }
        assertEquals(past.getId(), ((Broadcast) service.getParcelableExtra("broadcast")).getId());
        // The recording's details screen reports RESULT_DATA_CHANGED to its caller once the
        // download has started.
        assertEquals(BroadcastDetailsActivity.RESULT_DATA_CHANGED, shadowOf(again).getResultCode());
        // reopened, the details know the broadcast is on the watchlist: the button takes it off
        press(open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), past), past.getTitle(), ""), R.id.watchlist_btn);
        // Taking the broadcast off the watchlist must leave the backend's watchlist empty.
        Host.waitUntil("the watchlist entry gone", 20_000, () -> {
            try {
                return RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/watchlist", user.sessionId(), null).path("data").path("items").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anonymousUsersAreSentToLoginAndAnUnpaidRecordingFromReplayGetsTheUpsell() throws Exception {
        // No login before this point, so the user is anonymous.
        ContentScreens.start();
        long now = System.currentTimeMillis();
        Broadcast coming = single(now + DAY, now + 2 * DAY);
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), coming), coming.getTitle(), "");
        // For an anonymous user, the record and watchlist buttons each start the login screen.
        // Each started intent is consumed, so the next peek sees only the next press.
        for (int id : new int[]{R.id.record_btn, R.id.watchlist_btn}) {
            press(details, id);
            Host.waitUntil("the login screen", 10_000, () -> shadowOf(details).peekNextStartedActivity() != null);
            assertEquals(LoginRegisterActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        }

        // This user is registered but gets no plan and no replay.
        long id = backend.registerUser("ugo", "secret12", "ugo@example.org");
        User user = ContentScreens.app().getApplicationComponent().getAuthenticationManager().login("ugo", "secret12").blockingFirst();
        Broadcast past = single(now - 2 * DAY, now - DAY);
        Activity unpaid = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), past), past.getTitle(), "");
        Dialog before = ShadowDialog.getLatestDialog();
        press(unpaid, R.id.record_btn);
        Host.waitUntil("the upsell", 10_000, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ContentScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(unpaid.getString(R.string.replay_upsell_info_button)));
        // The upsell appears in place of a recording: the backend reports a total of zero ready
        // recordings.
        assertEquals(0, RecordingsOnTheBackend.call(backend, "GET", "/users/" + id + "/recordings/ready", user.sessionId(), null).path("data").path("total").asInt());
    }

    @Test
    public void aRecordTapAfterAFailedOneReactsAgain() throws Exception {
        plusUser("eva");
        ContentScreens.start();
        long now = System.currentTimeMillis();
        Broadcast coming = single(now + DAY, now + 2 * DAY);
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), coming), coming.getTitle(), "");

        // With the backend stopped, each tap must end in the generic error toast.
        backend.stop(); // out of reach: every record tap fails
        String error = details.getString(R.string.general_error_happened);
        for (int tap = 1; tap <= 2; tap++) {
            // Every tap shows the same text, so without the reset the second wait would pass on
            // the first tap's toast.
            ShadowToast.reset();
            press(details, R.id.record_btn);
            Host.waitUntil("the error of tap " + tap, 10_000, () -> error.equals(ShadowToast.getTextOfLatestToast()));
            Thread.sleep(1_100); // the button takes one tap a second
        }
    }

    @Test
    public void aSecondSeriesDialogMarksTheBroadcastRecorded() throws Exception {
        User user = plusUser("sam");
        ContentScreens.start();
        long now = System.currentTimeMillis();
        // An upcoming episode, so the record button opens the series dialog instead of recording
        // at once.
        Broadcast episode = first(now + DAY, now + 2 * DAY, true);
        Activity details = open(BroadcastDetailsActivity.createRegularIntent(ContentScreens.app(), episode), episode.getTitle(), "");
        FragmentManager fragments = ((FragmentActivity) details).getSupportFragmentManager();

        press(details, R.id.record_btn);
        Host.waitUntil("the recording dialog", 10_000, () -> fragments.findFragmentByTag("recording_dialog") != null);
        // The first dialog is cancelled, so the second press checks that the button opens the
        // dialog again.
        ContentScreens.tap(((DialogFragment) fragments.findFragmentByTag("recording_dialog")).getDialog().getWindow().getDecorView(),
                details.getString(android.R.string.cancel));
        Host.waitUntil("the dialog gone", 10_000, () -> fragments.findFragmentByTag("recording_dialog") == null);
        Thread.sleep(1_100); // the button takes one tap a second

        press(details, R.id.record_btn);
        Host.waitUntil("the second dialog", 10_000, () -> fragments.findFragmentByTag("recording_dialog") != null);
        View second = ((DialogFragment) fragments.findFragmentByTag("recording_dialog")).getDialog().getWindow().getDecorView();
        // Ticks the option to record the whole series before confirming with the record button.
        second.findViewById(R.id.record_all_series).performClick();
        ContentScreens.tap(second, details.getString(R.string.record));
        // The record button's icon counts as marked once its drawable was created from rec_a.
        Host.waitUntil("the recorded icon", 20_000,
                () -> shadowOf(((ImageView) button(details, R.id.record_btn).findViewById(R.id.button_icon)).getDrawable()).getCreatedFromResId() == R.drawable.rec_a);
        // The user's first series recording on the backend must be the episode's series group.
        assertEquals(episode.getSerieGroupId().longValue(), RecordingsOnTheBackend.call(backend, "GET", "/users/" + user.getId() + "/recordings/series",
                user.sessionId(), null).path("data").path("items").path(0).path("id").asLong());
    }
}
