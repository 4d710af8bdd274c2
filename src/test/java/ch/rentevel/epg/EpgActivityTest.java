/*
 * Drives the EPG grid by tapping at fixed view coordinates and checks the screens it starts
 * against what the backend lists. A tap on the first row's station column starts the player with
 * the broadcast running now, a tap in the programme area starts the details of the broadcast at
 * the shown time, the date picker moves the grid to 20:00 of the chosen day, and the floating
 * button moves it back to now. tapUntilStarted retaps until a screen starts and then drains the
 * screens started by late answers, so each call sees only its own result. runningAt asks the
 * backend for the broadcast of a station covering one instant.
 */
package ch.rentevel.epg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.epg.CustomEPGFiles.CustomMobileEPGView;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.TvScreens;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class EpgActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps until the tap starts a screen: the grid fills in as its answers arrive. */
    private static Intent tapUntilStarted(Activity activity, CustomMobileEPGView epg, float x, float y) {
        // A one-element array, because the lambda cannot assign a local variable.
        long[] lastTap = {0};
        Host.waitUntil("a screen started from the grid", 20_000, () -> {
            if (shadowOf(activity).peekNextStartedActivity() != null) return true;
            // Retaps at most once every 1.5 s, since a tap before the grid has loaded starts
            // nothing.
            if (System.currentTimeMillis() - lastTap[0] > 1_500) {
                TvScreens.tap(epg, x, y);
                lastTap[0] = System.currentTimeMillis();
            }
            return false;
        });
        // Only the first started screen is returned; the ones started by earlier taps are read off
        // below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // the answer to an earlier tap may still come
        long settled = System.currentTimeMillis() + 1_500;
        // Waits a fixed 1.5 s so that answers to earlier taps have arrived before the drain.
        Host.waitUntil("the taps' answers", 5_000, () -> System.currentTimeMillis() > settled);
        // Reads started screens until none is left, so the next tapUntilStarted does not see a
        // stale one.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the same screen again
        }
        return started;
    }

    /** The first station's broadcast running at the given time, as the stand-in has it. */
    private JsonNode runningAt(long stationId, Calendar time) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        // The formatted time carries a numeric zone offset such as +0100, and encoding keeps its
        // "+" from being read as a space in the query.
        String at = URLEncoder.encode(format.format(time.getTime()), StandardCharsets.UTF_8);
        // With begin and end both at the instant and rangetype=intersect, the first item is the
        // broadcast covering that instant.
        return TvScreens.get(backend, "/epg/broadcasts?rangetype=intersect&station=" + stationId + "&begin=" + at + "&end=" + at)
                .path("items").get(0);
    }

    @Test
    public void gridPlaysAStationAndOpensTheEventsOfTheChosenDay() throws Exception {
        // The screen is built only once the advertising id is available.
        TvScreens.awaitAdvertisingId();
        EpgActivity activity = Robolectric.buildActivity(EpgActivity.class).setup().get();
        CustomMobileEPGView epg = activity.findViewById(R.id.epg);
        // Both taps on the first row use y = 63 pixels.
        float rowY = 30 + 3 + 30;
        // The middle of the part of the grid right of x = 73; with a width of 1073 that is 73 +
        // 500 = 573.
        float centreX = 73 + (epg.getWidth() - 73) / 2f;

        // the station of the first row plays live what runs on it now
        Intent play = tapUntilStarted(activity, epg, 35, rowY);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets its source in the "bundle" extra under "datasource", a LiveDataSource
        // here.
        LiveDataSource live = play.getBundleExtra("bundle").getParcelable("datasource");
        long stationId = live.getBroadcast().getStationId();
        assertEquals(runningAt(stationId, Calendar.getInstance()).path("id").asLong(), live.getBroadcast().getId());

        // tomorrow from the date picker: the grid jumps to 20:00 of that day
        activity.findViewById(R.id.toolbar_title).performClick();
        Host.waitUntil("the date picker", 5_000, () -> ShadowDialog.getLatestDialog() != null);
        ListView days = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The day after the checked item, which is tomorrow since the grid was on today.
        int tomorrow = days.getCheckedItemPosition() + 1;
        days.performItemClick(null, tomorrow, tomorrow);
        Calendar primeTime = Calendar.getInstance();
        primeTime.add(Calendar.DAY_OF_YEAR, 1);
        primeTime.set(Calendar.HOUR_OF_DAY, 20);
        // The broadcast is looked up at 20:02 tomorrow, and the tap lands 5 pixels right of the
        // centre.
        primeTime.set(Calendar.MINUTE, 2);
        Intent details = tapUntilStarted(activity, epg, centreX + 5, rowY);
        assertEquals(BroadcastDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(runningAt(stationId, primeTime).path("id").asLong(), BroadcastDetailsActivity.extractBroadcastId(details));
        String title = ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
        // The toolbar must show the tomorrow format filled with the day and month of that date.
        assertEquals(activity.getString(R.string.datepicker_format_tomorrow, new SimpleDateFormat(" dd.MM").format(primeTime.getTime())), title);

        // the button jumps back to now
        activity.findViewById(R.id.fab).performClick();
        details = tapUntilStarted(activity, epg, centreX + 5, rowY);
        Calendar now = Calendar.getInstance();
        // One minute after now, matching where the grid lands after jumping back.
        now.add(Calendar.MINUTE, 1);
        assertEquals(runningAt(stationId, now).path("id").asLong(), BroadcastDetailsActivity.extractBroadcastId(details));
    }

    @Test
    public void aStationListShorterThanTheGridDoesNotScrollAboveItsTop() throws Exception {
        TvScreens.awaitAdvertisingId();
        EpgActivity activity = Robolectric.buildActivity(EpgActivity.class).setup().get();
        CustomMobileEPGView epg = activity.findViewById(R.id.epg);
        // The first tap only waits for the grid to be loaded; its started screen is not checked.
        tapUntilStarted(activity, epg, 35, 30 + 3 + 30);
        // a user with one station: its row fits in the grid
        activity.setChannelsCount(1);

        // a finger dragged upwards over the grid
        float x = 73 + (epg.getWidth() - 73) / 2f;
        // All events share the down time; moves come 20 ms apart, each 40 pixels higher and 1
        // pixel further right.
        long down = SystemClock.uptimeMillis();
        epg.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int step = 1; step <= 5; step++) {
            // Steps 1 to 5 move the finger from y = 260 up to y = 100, a 200-pixel drag.
            epg.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x + step, 300 - 40 * step, 0));
        }
        epg.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + 5, 100, 0));

        // With one row the grid content does not exceed the view, so the drag must leave its
        // vertical scroll at 0.
        assertEquals(0, epg.getScrollY());
    }
}
