/*
 * Drives SettingsActivity in Robolectric against a local backend, logging in a user with a chosen
 * plan where a test needs one. Tests check that mail settings, replay activation and the password
 * reset reach the server; that a station order posted on its web page becomes the order of the TV
 * guide's station picker; which sections free and anonymous users see and that device settings
 * land in shared preferences; the SD-card download destination; the night mode switch; and push
 * topics recorded at the instance-id server and shown again when the settings reopen.
 */
package ch.rentevel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.login.User;
import ch.rentevel.testing.BackendCalls;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.TvScreens;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.webview.WebViewActivity;
import ch.rentevel.webview.WebViewActivityTest;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    private Locale locale;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // Saved before each test so tearDown can restore it after a test changes the language.
        locale = Locale.getDefault();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Robolectric keeps static fields from test to test, where a device starts a new process:
        // the night mode and locale that a test chose go.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        RentevelApplication.isNightModeOn = false;
        Locale.setDefault(locale);
    }

    /**
     * Registers paula, grants the plan and logs in, blocking until the user is returned; the User
     * carries the id and session used for direct backend calls.
     */
    private User login(String plan) {
        long id = backend.registerUser("paula", "secret12", "paula@example.org");
        backend.grantPlan(id, plan);
        return app.getApplicationComponent().getAuthenticationManager().login("paula", "secret12").blockingFirst();
    }

    private SettingsActivity openSettings() {
        // as the profile's settings button opens it
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
    }

    /**
     * Idles the main looper after the selection so the spinner's listener runs before the test
     * reads what it stored.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mailSettingsReplayAndPasswordGoToTheServer() throws Exception {
        User user = login("plus");
        // Turns recording mails on at the server before the screen opens, so the switch must start
        // checked from the server's value.
        BackendCalls.call(backend, "PUT", "/users/" + user.id() + "/settings", user.sessionId(), "{\"record_new_notify_email\":true}");
        SettingsActivity activity = openSettings();
        CompoundButton recordings = activity.findViewById(R.id.notification_recordings);
        CompoundButton watchlist = activity.findViewById(R.id.notification_watchlist);
        // The checked states are read only once the recordings switch is enabled.
        Host.waitUntil("the mail settings", 10_000, recordings::isEnabled);
        assertTrue(recordings.isChecked());
        assertFalse(watchlist.isChecked());

        watchlist.performClick();
        // Polls the server until watchlist_notify_email is true.
        Host.waitUntil("the watchlist setting saved", 10_000, () -> settings(user).path("watchlist_notify_email").asBoolean());

        CompoundButton enableReplay = activity.findViewById(R.id.enable_replay);
        Host.waitUntil("the replay switch", 10_000, () -> enableReplay.getVisibility() == View.VISIBLE);
        // Turning replay on makes the server set a replay date, which the screen then shows.
        enableReplay.performClick();
        TextView replayDate = activity.findViewById(R.id.replay_date_value);
        Host.waitUntil("the replay date", 10_000, () -> replayDate.getVisibility() == View.VISIBLE);
        // The raw date string from the user record, cut by fixed positions below.
        String replay = BackendCalls.get(backend, "/users/" + user.id(), user.sessionId()).path("replay").asText();
        // yyyy-MM-dd... on the server, dd.MM.yyyy on the screen
        assertEquals(replay.substring(8, 10) + "." + replay.substring(5, 7) + "." + replay.substring(0, 4), replayDate.getText().toString());

        activity.findViewById(R.id.change_password).performClick();
        Host.waitUntil("the password toast", 10_000, () -> ShadowToast.getLatestToast() != null);
        // Changing the password answers with a toast saying a reset mail was sent.
        assertEquals(app.getString(R.string.reset_password_toast_email_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStationOrderSavedOnItsPageIsTheOrderOfTheTvGuidesStationPicker() throws Exception {
        login("free");
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.stations_order).performClick();
        // Robolectric only records the started intent, so the test builds the WebViewActivity from
        // it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The cookie the app set for the backend goes with both the fetch and the post, so the
        // page and the saved order belong to this user.
        String cookie = CookieManager.getInstance().getCookie(backend.baseUrl());
        String html = WebViewActivityTest.fetch(url, shadowOf(web).getLastAdditionalHttpHeaders(), cookie);

        // the page's form as the WebView posts it, with Sport Plus typed in at the first place
        StringBuilder form = new StringBuilder();
        // Matches each input with a word-character name and a numeric value, in page order.
        Matcher input = Pattern.compile("<input name=\"(\\w+)\" value=\"(\\d+)\"").matcher(html);
        while (input.find()) {
            // Keeps every value except position_105, which becomes 1, and joins the fields with &
            // into a url-encoded body.
            form.append(form.length() > 0 ? "&" : "").append(input.group(1)).append('=')
                    .append(input.group(1).equals("position_105") ? "1" : input.group(2));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Cookie", cookie);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A 200 answer means the server accepted the new order.
        assertEquals(200, post.getResponseCode());

        // a station of the page opens its guide, whose station picker reads the order again
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.baseUrl() + WebViewActivityTest.link(html, "/tv-guide/channels/102")));
        // Waits for the advertising id before the guide activity is created.
        TvScreens.awaitAdvertisingId();
        ActivityController<TvGuideByStationActivity> guide = Robolectric.buildActivity(TvGuideByStationActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        List<String> names = new ArrayList<>();
        try {
            // Opens the station picker sheet and, once more than one row is laid out, reads the
            // first two station names.
            guide.get().findViewById(R.id.station_selection_buttons).performClick();
            RecyclerView picker = guide.get().findViewById(R.id.stations_bottom_sheet).findViewById(R.id.recycler_view);
            Host.waitUntil("the station picker", 10_000, () -> picker.getChildCount() > 1);
            for (int i = 0; i < 2; i++) names.add(((TextView) picker.getChildAt(i).findViewById(R.id.station_name)).getText().toString());
        } finally {
            // else tearDown's night mode recreates it in the next test, which has read no advertising id
            guide.pause().stop().destroy();
        }
        // Sport Plus, moved to the first place, must now come before Alpen TV.
        assertEquals(Arrays.asList("Sport Plus", "Alpen TV"), names);
    }

    /**
     * Wraps the IOException in an AssertionError so this can be called from a wait's lambda
     * without a checked exception.
     */
    private JsonNode settings(User user) {
        try {
            return BackendCalls.get(backend, "/users/" + user.id() + "/settings", user.sessionId());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void freeUserGetsNoReplayButKeepsTheDeviceSettings() {
        login("free");
        SettingsActivity activity = openSettings();
        // The free plan hides the replay switch but shows the email section.
        assertEquals(View.GONE, activity.findViewById(R.id.enable_replay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_section).getVisibility());

        // Position 2 of the mobile quality spinner is stored as 2 under video_quality_1 in the
        // device preferences.
        select(activity.findViewById(R.id.mobile_video_quality_selector), 2);
        assertEquals(2, app.getSharedPreferences("device", Context.MODE_PRIVATE).getInt("video_quality_1", 0));

        // One click on the wifi-only switch stores false under download_user_settings, whose
        // default read here is true.
        activity.findViewById(R.id.download_on_wifi_only).performClick();
        assertFalse(app.getSharedPreferences("downloads", Context.MODE_PRIVATE).getBoolean("download_user_settings", true));

        select(activity.findViewById(R.id.language_selector), 1);
        // Position 1 of the language spinner is expected to select the language code fr.
        assertEquals("fr", app.getLanguageManager().getSelectedLanguage());
    }

    @Test
    public void aDeviceWithAnSdCardOffersTheDownloadDestination() {
        // Reports mounted external storage before the screen opens, so the download destination
        // rows are shown.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login("free");
        SettingsActivity activity = openSettings();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_desitnation).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_desitnation_label).getVisibility());
    }

    @Test
    public void anonymousUserSeesNoAccountSectionsAndCanSwitchNightMode() {
        // No login here, so every account section must be hidden.
        SettingsActivity activity = openSettings();
        assertEquals(View.GONE, activity.findViewById(R.id.email_section).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.change_password).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.download_section).getVisibility());

        // Choosing position 1 of the dark mode spinner stores 1 and restarts the screen: a new
        // SettingsActivity starts and this one finishes.
        select(activity.findViewById(R.id.darkmode_selector), 1);

        assertEquals(1, app.getSharedPreferences("NIGHT_MODE_PREFERENCES", Context.MODE_PRIVATE).getInt("NIGHT_PREF_KEY", 0));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenPushTopicsShowAsSubscribedWhenTheSettingsOpenAgain() throws Exception {
        SettingsActivity activity = openSettings();
        // Switches push notifications on, then opens the topics dialog.
        activity.findViewById(R.id.enable_push_notifications).performClick();
        ListView topics = openTopics(activity);
        // Checks list items 1 and 4, which the confirm button then subscribes to.
        shadowOf(topics).performItemClick(1);
        shadowOf(topics).performItemClick(4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Asks the instance-id server about this device's token with details=true to read its
        // topic subscriptions.
        String info = "/iid/info/" + FirebaseInstanceId.getInstance().getToken() + "?details=true";
        Host.waitUntil("the topics recorded at the instance-id server", 10_000,
                () -> iidTopics(info).size() == 3);
        JsonNode recorded = iidTopics(info);
        assertTrue(recorded.has("all") && recorded.has("EN_tennis") && recorded.has("EN_promotions"));
        // Finishing this screen means the topics below come from a new SettingsActivity.
        activity.finish();

        ListView again = openTopics(openSettings());
        boolean[] checked = new boolean[again.getCount()];
        for (int i = 0; i < checked.length; i++) checked[i] = again.isItemChecked(i);
        // Of the seven list items, only positions 1 and 4 must show checked.
        assertEquals("[false, true, false, false, true, false, false]", Arrays.toString(checked));
    }

    /** The topics dialog of the push section, once the device's topics have arrived. */
    private static ListView openTopics(SettingsActivity activity) {
        TextView entry = activity.findViewById(R.id.select_push_topics);
        // Waits until the entry is enabled before clicking, then idles the looper so the dialog is
        // shown before its list is taken.
        Host.waitUntil("the topics entry", 10_000, entry::isEnabled);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private JsonNode iidTopics(String info) {
        try {
            // Asks the server without session or body and returns the rel.topics object, whose
            // field names are the subscribed topics.
            return BackendCalls.call(backend, "GET", info, null, null).path("rel").path("topics");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
