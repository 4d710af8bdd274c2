package ch.rentevel.pvr.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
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
    public void downloadsARecordingFromTheReadyList() throws Exception {
        JsonNode broadcast = downloadFromTheReadyList("dora");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitUntil("the finished notification", 20_000, () -> shadowOf(notifications).size() == 1);
        assertEquals(broadcast.path("title").asText() + " has been downloaded.",
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        Download download = app.getApplicationComponent().getDownloadsFacade().fetchDownload(broadcast.path("id").asLong()).blockingGet();
        assertEquals(Download.STATUS_DOWNLOADED, download.getStatus());
    }

    @Test
    public void downloadsScreenPlaysTheFileOffline() throws Exception {
        JsonNode broadcast = downloadFromTheReadyList("otto");
        Host.waitUntil("the download to be marked finished", 20_000, () -> app.getApplicationComponent().getDownloadsFacade()
                .fetchDownload(broadcast.path("id").asLong()).blockingGet().getStatus() == Download.STATUS_DOWNLOADED);

        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class, new Intent(app, DownloadsActivity.class)).setup().get();
        Host.waitUntil("the downloaded recording", 20_000, () -> RecordingsOnTheBackend.texts(screen).contains(broadcast.path("title").asText()));
        assertTrue(RecordingsOnTheBackend.texts(screen).contains("3515 MB free"));

        RecordingsOnTheBackend.views(screen, SwipeActionBlueLoadingButton.class).get(0).findViewById(R.id.button).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // the player plays only once ExoPlayer has read the downloaded file from the device
        PlayerActivity player = PlayerHost.open(app, intent);
        PlayerHost.runUntil("the player to play", 20_000, () -> player.findViewById(R.id.pause) != null
                && player.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
        assertEquals(broadcast.path("title").asText(), ((TextView) player.findViewById(R.id.broadcast_title)).getText().toString());
    }

    /**
     * A plus user downloads one ready recording from the ready list, and the system (the test)
     * runs the service, fetches the file and reports the finished download.
     */
    private JsonNode downloadFromTheReadyList(String name) throws Exception {
        long id = backend.registerUser(name, "secret12", name + "@example.org");
        backend.grantPlan(id, "plus");
        backend.activateReplaySince(id, System.currentTimeMillis() - 3 * DAY);
        User user = app.getApplicationComponent().getAuthenticationManager().login(name, "secret12").blockingFirst();
        long now = System.currentTimeMillis();
        JsonNode broadcast = RecordingsOnTheBackend.broadcasts(backend, now - 2 * DAY, now - DAY).get(0);
        RecordingsOnTheBackend.record(backend, id, user.sessionId(), broadcast.path("id").asLong());
        // what the system gives: storage permission, a wifi network, a Downloads folder with space
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), wifi);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ShadowStatFs.registerStats(downloads, 1_000_000, 900_000, 900_000);
        ShadowStatFs.registerStats(new File(downloads, "Rentevel"), 1_000_000, 900_000, 900_000);

        // Robolectric's DownloadManager numbers downloads from 0, the system's from 1 (the app takes
        // id 0 for "no download"): another app's download takes id 0 first
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/other")));

        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, new Intent(app, RecordingsActivity.class)).setup().get();
        Host.waitUntil("the ready recording", 20_000, () -> !RecordingsOnTheBackend.views(screen, DownloadButtonView.class).isEmpty()
                && RecordingsOnTheBackend.views(screen, DownloadButtonView.class).get(0).getVisibility() == View.VISIBLE);
        RecordingsOnTheBackend.views(screen, DownloadButtonView.class).get(0).findViewById(ch.rentevel.R.id.button).performClick();
        Host.waitUntil("the profiles dialog", 20_000, () -> screen.getSupportFragmentManager().findFragmentByTag("DownloadProfilesDialog") != null);
        DownloadProfilesDialog dialog = (DownloadProfilesDialog) screen.getSupportFragmentManager().findFragmentByTag("DownloadProfilesDialog");
        List<android.widget.Button> buttons = RecordingsOnTheBackend.views(dialog.getDialog().getWindow().getDecorView(), android.widget.Button.class);
        buttons.get(buttons.size() - 1).performClick();

        // the system runs the service the app started
        Intent start = null;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (DownloadService.class.getName().equals(started.getComponent().getClassName())) start = started;
        }
        assertTrue("the download service was not started", start != null);
        Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();
        Host.waitUntil("the download to be enqueued", 20_000, () -> shadowOf(manager).getRequestCount() == 2);
        // the system downloads the file and tells the app
        DownloadManager.Request request = shadowOf(manager).getRequest(1);
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadowRequest = org.robolectric.shadow.api.Shadow.extract(request);
        try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream()) {
            Files.copy(in, new File(shadowRequest.getDestination().getPath()).toPath());
        }
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));

        return broadcast;
    }
}
