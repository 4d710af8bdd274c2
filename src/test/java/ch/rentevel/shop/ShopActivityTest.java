/*
 * Checks ShopActivity's plan cards against a local backend started and stopped around each test.
 * One test logs a user in with the comfort plan before opening the shop, reads each card's title
 * and link label, then clicks a card and inspects the WebViewActivity intent it starts. The other
 * opens the shop with nobody logged in, so clicking a card first starts LoginRegisterActivity for
 * a result; feeding that request's own "data" bundle back as the result makes the shop go on to a
 * shop page.
 */
package ch.rentevel.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.webview.WebViewActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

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

    private void loginWithPlan(String plan) {
        long id = backend.registerUser("carla", "secret12", "carla@example.org");
        backend.grantPlan(id, plan);
        app.getApplicationComponent().getAuthenticationManager().login("carla", "secret12").blockingFirst();
    }

    private ShopActivity open() {
        // setup() runs the lifecycle up to resume, so the cards are titled and labelled by the
        // time the test reads them.
        return Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class)).setup().get();
    }

    private static String link(Activity shop, int card) {
        // Each card has its own title and button_link views, so the lookup is scoped to the card
        // first and both helpers read that card's copy.
        return ((TextView) shop.findViewById(card).findViewById(R.id.button_link)).getText().toString();
    }

    private static String title(Activity shop, int card) {
        return ((TextView) shop.findViewById(card).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theCardsAreTitledByTheUsersPlanAndOpenTheirShopPages() {
        loginWithPlan("comfort");
        ShopActivity shop = open();

        assertEquals("Max", title(shop, R.id.max_card));
        // For a comfort user the labels follow the plan order: the max card offers an upgrade,
        // comfort itself an adjustment, plus a downgrade.
        assertEquals(shop.getString(R.string.shop_button_upgrade), link(shop, R.id.max_card));
        assertEquals(shop.getString(R.string.shop_button_adjust), link(shop, R.id.comfort_card));
        assertEquals(shop.getString(R.string.shop_button_downgrade), link(shop, R.id.plus_card));

        shop.findViewById(R.id.plus_card).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // getIntExtra defaults to 0, so an intent without content_id fails here instead of
        // passing.
        assertEquals(11, page.getIntExtra("content_id", 0));
    }

    @Test
    public void anAnonymousUserLogsInFirstAndComesBackToTheChosenPlan() {
        ShopActivity shop = open();
        // With no user logged in, plus is offered as an upgrade.
        assertEquals(shop.getString(R.string.shop_button_upgrade), link(shop, R.id.plus_card));

        shop.findViewById(R.id.comfort_card).performClick();
        Intent login = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());

        // the login screen logs the user in and hands its "data" bundle back
        backend.registerUser("carla", "secret12", "carla@example.org");
        User user = app.getApplicationComponent().getAuthenticationManager().login("carla", "secret12").blockingFirst();
        // The returned "data" bundle is the one the shop put into its login request; handing it
        // back is what leads the shop on to the comfort card's page.
        shadowOf(shop).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("data", login.getBundleExtra("data")));

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(10, page.getIntExtra("content_id", 0));
    }
}
