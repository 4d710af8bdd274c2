/*
 * Opens UpsellRenderingActivity with an "upsell" extra naming a model and checks what it renders
 * and where its buttons lead. The watchlist upsell shows a title and two buttons, starts the login
 * screen for a result, and finishes with that result. A login result asking for recordings starts
 * RecordingsActivity, the downloads upsell's button starts the shop, and an unrecognised name
 * closes the screen. A local backend is started before each test and stopped after it.
 */
package ch.rentevel.common.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ch.rentevel.R;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.pvr.downloads.DownloadsActivityUpsellModel;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.watchlist.WatchlistActivityUpsellModel;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpsellRenderingActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The backend has to run before any screen is built, since the screens load from it.
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and buttons exist
     * when this returns.
     */
    private static UpsellRenderingActivity open(String upsell) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpsellRenderingActivity.class).putExtra("upsell", upsell);
        return Robolectric.buildActivity(UpsellRenderingActivity.class, intent).setup().get();
    }

    /**
     * The buttons are the children of buttons_holder in their shown order; index 0 is the first
     * button.
     */
    private static TextView button(Activity upsell, int index) {
        return (TextView) ((ViewGroup) upsell.findViewById(R.id.buttons_holder)).getChildAt(index);
    }

    @Test
    public void watchlistUpsellSendsTheUserToLoginAndFinishesWithItsResult() {
        UpsellRenderingActivity upsell = open(WatchlistActivityUpsellModel.ID);

        assertEquals("Watchlist", ((TextView) upsell.findViewById(R.id.title)).getText().toString());
        assertEquals("Log in", button(upsell, 0).getText().toString());
        assertEquals("Register", button(upsell, 1).getText().toString());

        // The Register button is tapped first and its started intent is consumed, so the next
        // getNextStartedActivityForResult call sees only the login intent.
        button(upsell, 1).performClick();
        ShadowActivity.IntentForResult register = shadowOf(upsell).getNextStartedActivityForResult();
        assertEquals(LoginRegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        assertEquals(UpsellRenderingActivity.REQUEST_CODE, register.requestCode);

        button(upsell, 0).performClick();
        Intent login = shadowOf(upsell).getNextStartedActivityForResult().intent;
        // Feeding RESULT_OK back as the login screen's answer must finish the upsell and pass the
        // same code on as its own result.
        shadowOf(upsell).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(upsell.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upsell).getResultCode());
    }

    @Test
    public void loginThatAsksForRecordingsOpensThemAndShopButtonOpensTheShop() {
        // The model is named by its plain string here rather than by an ID constant.
        UpsellRenderingActivity recordings = open("RecordingsActivityUpsellModel");
        button(recordings, 0).performClick();
        Intent login = shadowOf(recordings).getNextStartedActivityForResult().intent;
        // This result code from the login screen makes the upsell start RecordingsActivity itself
        // and then finish.
        shadowOf(recordings).receiveResult(login, UpsellRenderingActivity.RESULT_CODE_RECORDING_ACTIVITY, null);
        assertEquals(RecordingsActivity.class.getName(), shadowOf(recordings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recordings.isFinishing());

        UpsellRenderingActivity downloads = open(DownloadsActivityUpsellModel.ID);
        button(downloads, 0).performClick();
        // The shop is started through the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void unknownUpsellNameClosesTheScreen() {
        // An upsell name the activity does not recognise makes it finish at once.
        UpsellRenderingActivity upsell = open("LoginOrRegisterUpsellModel");

        assertTrue(upsell.isFinishing());
    }
}
