package ch.rentevel.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.livetv.BroadcastsClient;
import ch.rentevel.login.User;
import ch.rentevel.player.PlayerActivity;

/**
 * What a device does for the player: its clock runs (ExoPlayer's playback thread and the ad and
 * Cast stand-ins wait on it; Robolectric moves it only through idleFor) while the stand-in answers.
 */
public final class PlayerHost {

    private PlayerHost() {
    }

    /** Lets the clock run in steps of 100 ms until the condition holds; fails after the limits. */
    public static void runUntil(String what, long simulatedMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        for (long ran = 0; !condition.getAsBoolean(); ran += 100) {
            assertTrue("timed out waiting for " + what, ran < simulatedMillis && System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Lets the clock run for the given time, in step with real time: the app's Rx timers (the
     * player's position ticks and their sampling) run on real time.
     */
    public static void run(long millis) {
        for (long ran = 0; ran < millis; ran += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The player reads the advertising id with blockingGet() on the main thread; on a device it
     * has long arrived when a player opens.
     */
    public static void awaitAdvertisingId(RentevelApplication app) {
        boolean[] arrived = {false};
        app.getAdvertisementId().subscribe(id -> arrived[0] = true);
        Host.waitUntil("the advertising id", 10_000, () -> arrived[0]);
    }

    /** What runs now on a station, as the live TV list gets it. */
    public static Broadcast onAir(RentevelApplication app, long stationId) {
        User user = app.getApplicationComponent().getUserContainer().getCurrentUser();
        List<Broadcast> now = new BroadcastsClient(app.getApplicationComponent().getRetrofit()).fetchLiveBroadcasts(user).blockingFirst();
        for (Broadcast b : now) {
            if (b.getStationId() == stationId) return b;
        }
        throw new AssertionError("nothing on air on " + stationId);
    }

    /** The broadcast that began yesterday at the given Zurich time on a station, as the TV guide lists it. */
    public static Broadcast yesterdayAt(RentevelApplication app, long stationId, int hour, int minute) {
        ZoneId zurich = ZoneId.of("Europe/Zurich");
        long begin = LocalDate.now(zurich).minusDays(1).atTime(hour, minute).atZone(zurich).toInstant().toEpochMilli();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        Map<String, String> params = new HashMap<>();
        params.put("station", String.valueOf(stationId));
        params.put("rangetype", "begin");
        params.put("begin", format.format(new Date(begin)));
        params.put("end", format.format(new Date(begin + 60_000)));
        User user = app.getApplicationComponent().getUserContainer().getCurrentUser();
        return new BroadcastRepository(app.getApplicationComponent().getRetrofit()).fetchByParams(user, params).blockingGet().get(0);
    }

    /** Opens the player with an intent the app built. */
    public static PlayerActivity open(RentevelApplication app, Intent intent) {
        awaitAdvertisingId(app);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }
}
