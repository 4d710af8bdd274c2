/*
 * On a large landscape tablet configuration, the test logs in as a plus user, opens the home
 * screen and taps the first card of the documentaries lane. It checks that the tap shows a popup
 * dialog with the card's title and a trailer button, and that no details activity starts.
 */
package ch.rentevel.broadcasts.details.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ch.rentevel.R;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

/**
 * The qualifiers give an xlarge landscape screen, which is the case where a card tap opens a popup
 * instead of the details screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class DetailsPopupWindowTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void onATabletACardTapOpensTheDetailsPopup() throws Exception {
        ContentScreens.login(backend, "tabea", "plus");
        Activity home = ContentScreens.start();
        SwimLaneContainer lanes = home.findViewById(R.id.swim_lanes_container);
        ContentScreens.scrollThrough(lanes);
        View card = ContentScreens.cards(ContentScreens.lane(lanes, "Documentaries")).get(0);
        // The card's first text is taken as the broadcast title that the popup must show.
        String title = ContentScreens.texts(card).get(0);
        card.performClick();

        // The popup is found as the latest dialog Robolectric has seen, and it must also be
        // showing.
        Host.waitUntil("the popup", 10_000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        Host.waitUntil("the broadcast in the popup", 10_000,
                () -> ContentScreens.texts(popup.getWindow().getDecorView()).contains(title));
        // On this configuration the tap starts no details activity.
        assertEquals("no details screen on a tablet", null, shadowOf(home).peekNextStartedActivity());
        assertTrue(popup.getWindow().getDecorView().findViewById(R.id.trailer_btn) != null);
    }
}
