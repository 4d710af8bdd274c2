/*
 * Exercises the side-drawer menu as hosted by the downloads screen, in a fixed order. First it
 * logs in a user with a paid plan, then builds the screen so the menu starts in the logged-in
 * state. It then checks item labels, selection colouring, the screens each item opens and the
 * search box. Finally it logs out through the confirmation dialog and checks that the recordings
 * item now leads to the upsell screen instead.
 */
package ch.rentevel.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.pvr.downloads.DownloadsActivity;
import ch.rentevel.search.SearchResultsActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.user.UserDetailActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // The system creates the manifest's providers at the start of the process; Robolectric
        // leaves that out. Facebook's provider initialises its SDK, which the logout uses.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Clicks a view and returns the intent it started, or null if nothing was started.
     */
    private static Intent click(DownloadsActivity host, View item) {
        item.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Convenience overload that looks up the clickable view by id on the host screen.
     */
    private static Intent click(DownloadsActivity host, int id) {
        return click(host, host.findViewById(id));
    }

    @Test
    public void itemsOpenTheirScreensAndTheMenuFollowsTheLogout() {
        // The "plus" plan gives direct access to recordings; after logout the same item sends the
        // user to the upsell screen.
        backend.grantPlan(backend.registerUser("mona", "secret12", "mona@example.org"), "plus");
        // blockingFirst waits until the login has completed, so the screen built next sees a
        // logged-in user.
        app.getApplicationComponent().getAuthenticationManager().login("mona", "secret12").blockingFirst();
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class).setup().get();

        TextView liveTv = downloads.findViewById(R.id.live_tv_btn).findViewById(R.id.text);
        TextView home = downloads.findViewById(R.id.home_btn).findViewById(R.id.text);
        assertEquals("Live TV", liveTv.getText().toString());
        // The menu is the fragment placed in the left drawer container of the host screen.
        MenuFragment menu = (MenuFragment) downloads.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        // Marking an item colours its label with the brand blue and leaves the other labels in a
        // different colour.
        menu.markSelectedMenuItem(MenuFragment.LIVE_TV);
        int selected = downloads.getColor(R.color.blue_brand);
        assertEquals(selected, liveTv.getCurrentTextColor());
        assertNotEquals(selected, home.getCurrentTextColor());

        assertEquals(LiveTvActivity.class.getName(), click(downloads, R.id.live_tv_btn).getComponent().getClassName());
        assertEquals(TvGuideByStationActivity.class.getName(), click(downloads, R.id.by_station).getComponent().getClassName());
        assertEquals(RecordingsActivity.class.getName(), click(downloads, R.id.recordings_btn).getComponent().getClassName());
        // The user widget's inner container is the clickable part that opens the user's detail
        // screen.
        assertEquals(UserDetailActivity.class.getName(), click(downloads, downloads.findViewById(R.id.user_widget).findViewById(R.id.container)).getComponent().getClassName());

        // The search button reveals the input field; the search editor action then submits its
        // text as the SearchManager.QUERY extra.
        downloads.findViewById(R.id.search_btn).performClick();
        EditText query = downloads.findViewById(R.id.search_input_field);
        query.setText("Alps");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(downloads).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Alps", search.getStringExtra(SearchManager.QUERY));

        TextView logout = downloads.findViewById(R.id.logout_btn).findViewById(R.id.text);
        assertEquals("Log out", logout.getText().toString());
        downloads.findViewById(R.id.logout_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout finishes asynchronously, so the test polls the same label until the menu shows
        // "Log in".
        Host.waitUntil("the menu to see the logout", 10_000, () -> "Log in".contentEquals(logout.getText()));

        Intent upsell = click(downloads, R.id.recordings_btn);
        assertEquals(UpsellRenderingActivity.class.getName(), upsell.getComponent().getClassName());
        // The upsell intent names its model in the "upsell" extra.
        assertEquals("RecordingsActivityUpsellModel", upsell.getStringExtra("upsell"));
    }
}
