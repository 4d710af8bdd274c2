/*
 * Drives ProductFinishPageActivity under Robolectric against a local backend that each test starts
 * in setUp and stops in tearDown. Each test first registers a user, grants a plan on that backend
 * and logs in through the application's AuthenticationManager, and only then opens the page, so
 * the page's load sees the session and the plan. Assertions wait on which view becomes shown: the
 * plan headline and replay button, the payment-in-advance headline, or the retry button after a
 * failed load.
 */
package ch.rentevel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ProductFinishPageActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // Cleared before each test so the assertNotNull after the replay click proves that this
        // test's click set it.
        RentevelApplication.TEMPORARY_REPLAY_ACTIVATION_DATE = null; // a static kept from an earlier test's app
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void login(String plan) {
        long id = backend.registerUser("pia", "secret12", "pia@example.org");
        backend.grantPlan(id, plan);
        // blockingFirst waits for the login to finish, so the session exists before any activity
        // is opened.
        app.getApplicationComponent().getAuthenticationManager().login("pia", "secret12").blockingFirst();
    }

    /** As the shop's web page hands over to it when the purchase is done (webview/WebViewCreator). */
    private ProductFinishPageActivity open() {
        // setup() runs create, start and resume, so the page begins its load as it opens.
        return Robolectric.buildActivity(ProductFinishPageActivity.class, new Intent(app, ProductFinishPageActivity.class)).setup().get();
    }

    private static String text(ProductFinishPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePageShowsThePlanAndStartsReplay() {
        login("plus");
        ProductFinishPageActivity page = open();

        // Polls for up to 20 seconds, because the normal headline container is only shown once the
        // subscription has loaded.
        Host.waitUntil("the subscription", 20_000, () -> page.findViewById(R.id.headline_container_normal).isShown());
        assertEquals("Subscription: Plus", text(page, R.id.headline_thank_you_page));
        // The expected end is now plus 365 days: 365 * 24 * 3600_000L is 31,536,000,000 ms, beyond
        // int range, so the long suffix keeps the product from overflowing.
        String end = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 365 * 24 * 3600_000L));
        assertEquals("Valid until: " + end, text(page, R.id.subscription_date_text_view));
        assertTrue(page.findViewById(R.id.btn_start_replay).isShown());

        page.findViewById(R.id.btn_start_replay).performClick();
        Host.waitUntil("replay started", 20_000, () -> page.findViewById(R.id.activated_container).isShown());
        assertNotNull(RentevelApplication.TEMPORARY_REPLAY_ACTIVATION_DATE);

        // the backend keeps the date: the page shows replay active from now on
        ProductFinishPageActivity again = open();
        // A fresh activity has to read the replay state back from the backend, not from the first
        // page.
        Host.waitUntil("replay active", 20_000, () -> again.findViewById(R.id.activated_container).isShown());
        assertFalse(again.findViewById(R.id.btn_start_replay).isShown());
    }

    @Test
    public void anUnpaidPurchaseShowsThePaymentInAdvanceHeadline() {
        login("free");
        ProductFinishPageActivity page = open();

        Host.waitUntil("the headline", 20_000, () -> page.findViewById(R.id.headline_container_payment_in_advance).isShown());
        assertFalse(page.findViewById(R.id.headline_container_normal).isShown());
    }

    @Test
    public void aFailedLoadOffersARetry() {
        login("plus");
        // Stopping the backend after login leaves a session but nothing to answer the page's load.
        backend.stop();
        ProductFinishPageActivity page = open();

        Host.waitUntil("the retry button", 20_000, () -> page.findViewById(R.id.btn_retry).isShown());
        assertFalse(page.findViewById(R.id.thank_you_container).isShown());
    }
}
