/*
 * Tests the by-time TV guide, where an hour wheel decides which broadcasts the list shows and each
 * row carries buttons such as record, play and trailer. The test's main looper is paused, so open
 * and pick advance it by the wheel's delay to let its delayed selection report run before the list
 * is read. Rows are read by scrolling to each position and idling the looper until a view holder
 * is bound. Expected titles come from the local backend's answers for the same time windows, so
 * the assertions follow the seed rather than fixed lists.
 */
package ch.rentevel.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.tellavan.hortimewheel.scroll_view.SnappingHorizontalScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ch.rentevel.R;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.login.User;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.RecordingsOnTheBackend;
import ch.rentevel.testing.ShopScreens;
import ch.rentevel.testing.TvScreens;
import ch.rentevel.trailers.TrailerDataSource;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TvGuideByTimeActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The wheel reports its selection once it has stood still for DELAY_MILLIS (a delayed post);
     * the paused main looper of the test runs it only when that time passes.
     */
    private static void letTheWheelSettle() {
        // idleFor advances the looper clock by exactly the wheel's delay, which is enough to run
        // its pending selection post and no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SnappingHorizontalScrollView.DELAY_MILLIS));
    }

    private static TvGuideByTimeActivity open() {
        TvScreens.awaitAdvertisingId();
        TvGuideByTimeActivity byTime = Robolectric.buildActivity(TvGuideByTimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvGuideByTimeActivity.class)).setup().get();
        // Without this the wheel never reports its initial time and the list would stay empty.
        letTheWheelSettle();
        RecyclerView list = byTime.findViewById(R.id.broadcasts_list);
        // Waiting for titles, not just items, ensures rows are bound before a test picks another
        // hour.
        Host.waitUntil("the list at the live time", 20_000, () -> !titles(list).isEmpty());
        return byTime;
    }

    private static void pick(TvGuideByTimeActivity byTime, String wheelText) {
        // Tapping a label only scrolls the wheel; the selection is reported after the settle that
        // follows.
        ShopScreens.tapText(byTime.findViewById(R.id.wheel), wheelText);
        letTheWheelSettle();
    }

    /** The titles of all rows, from top to bottom. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every adapter position is visited, so this scrolls through the whole list and leaves it
        // at its last row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A position whose holder is not bound yet is skipped, so the result can lack rows
            // rather than fail.
            TextView title = row == null ? null : row.findViewById(R.id.title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // idle runs the layout pass that scrollToPosition posted; before it the holder for that
        // position does not exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View rowOf(RecyclerView list, String title) {
        // The index check gives a readable failure listing all titles before the loop below looks
        // for the view itself.
        int position = titles(list).indexOf(title);
        assertTrue(title + " in " + titles(list), position >= 0);
        // The loop has no bound and relies on the title having been found just above to end at the
        // matching row.
        for (int i = 0; ; i++) {
            View row = row(list, i);
            TextView text = row == null ? null : row.findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) return row;
        }
    }

    @Test
    public void theListShowsWhatRunsAtTheHourPickedOnTheWheel() throws Exception {
        TvGuideByTimeActivity byTime = open();
        RecyclerView list = byTime.findViewById(R.id.broadcasts_list);

        pick(byTime, "20:00");
        // Today's date in the default time zone forms the 20:00 to 20:59 window that the picked
        // hour covers.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        List<String> running = new ArrayList<>();
        for (JsonNode b : TvScreens.get(backend, "/epg/broadcasts?sort=station&begin=" + today + "T20:00&end=" + today + "T20:59").path("items")) {
            running.add(b.path("title").asText());
        }
        // Makes sure the seed has something at 20:00, so the equality below compares real content.
        assertTrue(running.contains("Summit"));
        // The query sorts by station, so the list is expected in that same order, not just with
        // the same titles.
        Host.waitUntil("the list at 20:00", 20_000, () -> titles(list).equals(running));
    }

    /** The wheel runs from 06:00 to 05:00; a live time after its last label still is put on it and selected. */
    @Test
    public void aLiveTimeInTheWheelsLastHourIsSelectedAndReported() {
        // The wheel fragment is tested on its own, hosted in a plain FragmentActivity.
        TimePickerWheel wheel = new TimePickerWheel();
        Bundle arguments = new Bundle();
        // 05:30 lies half an hour after the wheel's last label, 05:00, so it has to be added to
        // the wheel to be selected.
        arguments.putString(TimePickerWheel.EXTRAS_INIT_TIME, "05:30");
        arguments.putString(TimePickerWheel.EXTRAS_SELECTED_TIME, "05:30");
        wheel.setArguments(arguments);
        List<String> reported = new ArrayList<>();
        wheel.setOnSelectedTimeListener(time -> reported.add(new SimpleDateFormat("HH:mm", Locale.US).format(time)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the settle
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wheel).commitNow();

        letTheWheelSettle();
        // Exactly one report, carrying the same 05:30 that was passed in.
        assertEquals(List.of("05:30"), reported);
    }

    @Test
    public void playOnYesterdaysBroadcastMeetsTheReplayPaywallAndTrailerPlaysTheTrailer() throws Exception {
        // A user on the free plan, for whom the test expects replay to be behind a paywall.
        ContentScreens.login(backend, "vera", "free");
        TvGuideByTimeActivity byTime = open();
        RecyclerView list = byTime.findViewById(R.id.broadcasts_list);

        // the wheel's jump to the previous day lands on 23:00 of yesterday
        pick(byTime, byTime.getString(R.string.prev_btn_label));
        Host.waitUntil("yesterday's late broadcasts", 20_000, () -> titles(list).contains("Late Show"));

        // Remembering the latest dialog before tapping lets the wait tell a new dialog from an
        // earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The second foreground button of the Late Show row is tapped; the test expects it to
        // start playback.
        ShopScreens.tap(((ViewGroup) rowOf(list, "Late Show").findViewById(R.id.foreground_buttons)).getChildAt(1));
        Host.waitUntil("the replay upsell", 10_000, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ContentScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(byTime.getString(R.string.replay_upsell_message)));
        // Only the upsell dialog appears; no activity, such as the player, has been started.
        assertEquals(null, shadowOf(byTime).peekNextStartedActivity());

        // For Film Club the second of the back buttons is tapped, and a player start carrying a
        // trailer is expected.
        ShopScreens.tap(((ViewGroup) rowOf(list, "Film Club").findViewById(R.id.back_buttons)).getChildAt(1));
        Host.waitUntil("the player", 10_000, () -> shadowOf(byTime).peekNextStartedActivity() != null);
        Intent player = shadowOf(byTime).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // Setting the app's class loader lets the parcelable data source inside the bundle be
        // unmarshalled.
        player.setExtrasClassLoader(PlayerActivity.class.getClassLoader());
        TrailerDataSource trailer = player.getBundleExtra("bundle").getParcelable("datasource");
        assertEquals("Film Club", trailer.getBroadcast().getTitle());
    }

    @Test
    public void yesterdaysRecordingShowsAsRecordedInTheList() throws Exception {
        User user = ContentScreens.login(backend, "rolf", "plus");
        // One day is 24 * 3600_000 = 86,400,000 ms, so replay starts three days back and covers
        // yesterday's 23:00 hour.
        backend.activateReplaySince(user.getId(), System.currentTimeMillis() - 3 * 24 * 3600_000L);
        // Yesterday's date in the default time zone, matching the day the wheel's previous-day
        // jump lands on.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 24 * 3600_000L));
        for (JsonNode b : TvScreens.get(backend, "/epg/broadcasts?begin=" + yesterday + "T23:00&end=" + yesterday + "T23:59").path("items")) {
            // recorded on another device of the user
            if (b.path("title").asText().equals("Late Show")) RecordingsOnTheBackend.record(backend, user.getId(), user.sessionId(), b.path("id").asLong());
        }
        TvGuideByTimeActivity byTime = open();
        RecyclerView list = byTime.findViewById(R.id.broadcasts_list);

        pick(byTime, byTime.getString(R.string.prev_btn_label));
        Host.waitUntil("yesterday's late broadcasts", 20_000, () -> titles(list).contains("Late Show"));
        LoadingButton record = (LoadingButton) ((ViewGroup) rowOf(list, "Late Show").findViewById(R.id.foreground_buttons)).getChildAt(0);
        // getCreatedFromResId tells which drawable the button's background was inflated from;
        // rec_a is expected for a recorded broadcast.
        assertEquals(R.drawable.rec_a, shadowOf(record.getBackground()).getCreatedFromResId());
    }
}
