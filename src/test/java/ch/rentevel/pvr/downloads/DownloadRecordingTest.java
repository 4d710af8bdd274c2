/*
 * Tests for downloading ready recordings. readyList registers a user with a plan and recordings on
 * the local backend and gives the app storage permission, optional wifi and disk space. It also
 * queues another download first, then opens the ready list and waits for its download buttons.
 * download then goes through the app's profiles dialog and stands in for the system: it runs the
 * DownloadService the app started and copies the file from the request's URI to its destination.
 * It finally marks the request successful and sends the completion broadcast. Tests built on these
 * helpers check the finished notification and stored status, offline playback, the mobile-data
 * dialog, per-broadcast notification intents and the season shown in offline details.
 */
package ch.rentevel.pvr.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.custom_views.SwipeActionBlueLoadingButton;
import ch.rentevel.login.User;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;
import ch.rentevel.testing.RecordingsOnTheBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadRecordingTest {

    /**
     * One day in milliseconds, used to choose broadcasts that aired one to two days ago.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, so users and recordings never carry over.
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void downloadsARecordingFromTheReadyList() throws Exception {
        JsonNode broadcast = downloadFromTheReadyList("dora");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A single finished notification is expected, and its text names the downloaded broadcast.
        Host.waitUntil("the finished notification", 20_000, () -> shadowOf(notifications).size() == 1);
        assertEquals(broadcast.path("title").asText() + " has been downloaded.",
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        // The app's own record of the download, looked up by broadcast id, must also be marked as
        // downloaded.
        Download download = app.getApplicationComponent().getDownloadsFacade().fetchDownload(broadcast.path("id").asLong()).blockingGet();
        assertEquals(Download.STATUS_DOWNLOADED, download.getStatus());
    }

    @Test
    public void downloadsScreenPlaysTheFileOffline() throws Exception {
        JsonNode broadcast = downloadFromTheReadyList("otto");
        // The downloads screen is opened only after the stored status is downloaded, so the row is
        // in its finished state.
        Host.waitUntil("the download to be marked finished", 20_000, () -> app.getApplicationComponent().getDownloadsFacade()
                .fetchDownload(broadcast.path("id").asLong()).blockingGet().getStatus() == Download.STATUS_DOWNLOADED);

        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class, new Intent(app, DownloadsActivity.class)).setup().get();
        Host.waitUntil("the downloaded recording", 20_000, () -> RecordingsOnTheBackend.texts(screen).contains(broadcast.path("title").asText()));
        // The registered storage has 900 000 available blocks of 4096 bytes, which is 3 686 400
        // 000 bytes, or 3515 MB once cut to whole megabytes.
        assertTrue(RecordingsOnTheBackend.texts(screen).contains("3515 MB free"));

        // The first SwipeActionBlueLoadingButton on the downloads screen plays the only downloaded
        // recording.
        RecordingsOnTheBackend.views(screen, SwipeActionBlueLoadingButton.class).get(0).findViewById(R.id.button).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // the player plays only once ExoPlayer has read the downloaded file from the device
        PlayerActivity player = PlayerHost.open(app, intent);
        PlayerHost.runUntil("the player to play", 20_000, () -> player.findViewById(R.id.pause) != null
                && player.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
        assertEquals(broadcast.path("title").asText(), ((TextView) player.findViewById(R.id.broadcast_title)).getText().toString());
    }

    @Test
    public void withoutWifiDownloadAsksForMobileData() throws Exception {
        // Without wifi, the tap must stop at the mobile-data dialog.
        RecordingsActivity screen = readyList("mia", false, pastBroadcasts().get(0));
        tapDownload(screen, 0);

        Host.waitUntil("the Wi-Fi dialog", 20_000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(RecordingsOnTheBackend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.download_only_wifi_dialog_message)));
        // No profiles dialog may have been opened.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DownloadProfilesDialog"));
        // Every service started so far is drained, and none of them may be the DownloadService.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            assertNotEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void eachDownloadNotificationOpensItsOwnBroadcast() throws Exception {
        List<JsonNode> broadcasts = pastBroadcasts();
        RecordingsActivity screen = readyList("lea", true, broadcasts.get(0), broadcasts.get(1));
        // Two downloads run one after the other, each with its own request index and completion
        // broadcast.
        download(screen, 0);
        download(screen, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitUntil("two finished notifications", 20_000, () -> shadowOf(notifications).size() == 2);
        for (JsonNode broadcast : broadcasts.subList(0, 2)) {
            long id = broadcast.path("id").asLong();
            // Notifications are looked up by the broadcast id cast to int, and each content intent
            // must carry the id of that same broadcast.
            Notification notification = shadowOf(notifications).getNotification((int) id);
            assertEquals(id, BroadcastDetailsActivity.extractBroadcastId(shadowOf(notification.contentIntent).getSavedIntent()));
        }
    }

    @Test
    public void aDownloadedEpisodesOfflineDetailsShowItsSeason() throws Exception {
        // An aired episode, that is one with a non-null "serie_group_id", so the details screen
        // has a season and episode to show.
        JsonNode episode = pastBroadcasts().stream().filter(b -> b.hasNonNull("serie_group_id")).findFirst().get();
        download(readyList("ben", true, episode), 0);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitUntil("the finished notification", 20_000, () -> shadowOf(notifications).size() == 1);
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The details screen is built from the intent saved in the notification, just as a tap on
        // it would open it.
        BroadcastDetailsActivity details = Robolectric.buildActivity(BroadcastDetailsActivity.class, tapped).setup().get();
        TextView info = details.findViewById(R.id.broadcast_additional_info);
        Host.waitUntil("the info line", 20_000, () -> info.getText().length() > 0);
        String season = "S" + episode.path("serie_season").asInt() + " E" + episode.path("serie_episode").asInt();
        // The text before the first " •" must be, for example, "S2 E5" for season 2, episode 5.
        assertEquals(season, info.getText().toString().split(" •")[0]);
    }

    /**
     * A plus user downloads one ready recording from the ready list, and the system (the test)
     * runs the service, fetches the file and reports the finished download.
     */
    private JsonNode downloadFromTheReadyList(String name) throws Exception {
        // The first broadcast of the past window is recorded and downloaded from row 0.
        JsonNode broadcast = pastBroadcasts().get(0);
        download(readyList(name, true, broadcast), 0);
        return broadcast;
    }

    /** The broadcasts that began between two days and a day ago, as the EPG lists them. */
    private List<JsonNode> pastBroadcasts() throws Exception {
        long now = System.currentTimeMillis();
        return RecordingsOnTheBackend.broadcasts(backend, now - 2 * DAY, now - DAY);
    }

    /**
     * A plus user who recorded the broadcasts on another device opens the ready list; the system
     * gives storage permission, a Downloads folder with space and, if wifi, a wifi network.
     */
    private RecordingsActivity readyList(String name, boolean wifi, JsonNode... broadcasts) throws Exception {
        // Each call registers a new user under the given name, so every test must pass a different
        // name.
        long id = backend.registerUser(name, "secret12", name + "@example.org");
        backend.grantPlan(id, "plus");
        backend.activateReplaySince(id, System.currentTimeMillis() - 3 * DAY);
        User user = app.getApplicationComponent().getAuthenticationManager().login(name, "secret12").blockingFirst();
        for (JsonNode broadcast : broadcasts) {
            RecordingsOnTheBackend.record(backend, id, user.sessionId(), broadcast.path("id").asLong());
        }
        // Storage permission is granted up front, so no permission prompt gets in the way of the
        // download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (wifi) {
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected wifi network is added only when asked for; otherwise the app sees no
            // wifi and shows its mobile-data dialog.
            NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), network);
        }
        // The public Downloads folder and its app subfolder both get registered stats: 1 000 000
        // blocks in total and 900 000 free and available.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ShadowStatFs.registerStats(downloads, 1_000_000, 900_000, 900_000);
        ShadowStatFs.registerStats(new File(downloads, "Rentevel"), 1_000_000, 900_000, 900_000);

        // Robolectric's DownloadManager numbers downloads from 0, the system's from 1 (the app takes
        // id 0 for "no download"): another app's download takes id 0 first
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/other")));

        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();
        // Waits until there is one visible DownloadButtonView per recorded broadcast, so the row
        // indexes used later match the broadcasts passed in.
        Host.waitUntil("the ready recordings", 20_000, () -> RecordingsOnTheBackend.views(screen, DownloadButtonView.class).size() == broadcasts.length
                && RecordingsOnTheBackend.views(screen, DownloadButtonView.class).stream().allMatch(button -> button.getVisibility() == View.VISIBLE));
        return screen;
    }

    /** Taps Download on the ready list's row. */
    private static void tapDownload(RecordingsActivity screen, int row) {
        // The tap goes to the inner button of the row's download view, where its click handler
        // sits.
        RecordingsOnTheBackend.views(screen, DownloadButtonView.class).get(row).findViewById(ch.rentevel.R.id.button).performClick();
    }

    /**
     * Downloads the ready list's row: the user taps Download and picks a profile, and the system
     * runs the service, fetches the file and reports the finished download.
     */
    private void download(RecordingsActivity screen, int row) throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The number of requests before the tap is also the index the new request will get, given
        // the download queued in readyList.
        int requests = shadowOf(manager).getRequestCount();
        tapDownload(screen, row);
        Host.waitUntil("the profiles dialog", 20_000, () -> screen.getSupportFragmentManager().findFragmentByTag("DownloadProfilesDialog") != null);
        DownloadProfilesDialog dialog = (DownloadProfilesDialog) screen.getSupportFragmentManager().findFragmentByTag("DownloadProfilesDialog");
        List<android.widget.Button> buttons = RecordingsOnTheBackend.views(dialog.getDialog().getWindow().getDecorView(), android.widget.Button.class);
        // The last button in the profiles dialog is tapped, which picks the last profile offered.
        buttons.get(buttons.size() - 1).performClick();

        // the system runs the service the app started
        Intent start = null;
        // All started services are drained and the last DownloadService intent is kept, so the
        // service queue is empty for later checks.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (DownloadService.class.getName().equals(started.getComponent().getClassName())) start = started;
        }
        assertTrue("the download service was not started", start != null);
        // The intent service is created and its intent handled right away on the test thread.
        Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();
        Host.waitUntil("the download to be enqueued", 20_000, () -> shadowOf(manager).getRequestCount() == requests + 1);
        // the system downloads the file and tells the app
        DownloadManager.Request request = shadowOf(manager).getRequest(requests);
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadowRequest = org.robolectric.shadow.api.Shadow.extract(request);
        // The file is fetched from the request's URI on the local backend and written to the
        // request's destination path; Files.copy fails if that file already exists.
        try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream()) {
            Files.copy(in, new File(shadowRequest.getDestination().getPath()).toPath());
        }
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The download id sent equals the request's index in the shadow, so the app can match the
        // completion to the request it queued.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) requests));
    }
}
