/*
 * Checks the product screen's three subscription pages and the order flow for an anonymous user.
 * Page views are read through the pager's adapter once the fragments exist. Ordering a paid plan
 * first starts the login screen for a result. Feeding that result back starts the web shop screen
 * with a content id.
 */
package ch.rentevel.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.webview.WebViewActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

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

    /**
     * instantiateItem returns the adapter's fragment for the position. Its view stays null until
     * the fragment has been created, which is why the test waits for page 2.
     */
    private View page(ProductActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.product_detail_viewPager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return fragment.getView();
    }

    @Test
    public void theTabsShowTheirProductsAndTheBannerSendsAnAnonymousUserToLoginThenToTheShop() {
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, new Intent(app, ProductActivity.class)).setup().get();
        Host.waitUntil("the pages", 5_000, () -> page(activity, 2) != null);

        // Pages are ordered Comfort, Plus, Free.
        assertEquals("Comfort", ((TextView) page(activity, 0).findViewById(R.id.subscription_type)).getText().toString());
        assertEquals("Plus", ((TextView) page(activity, 1).findViewById(R.id.subscription_type)).getText().toString());
        assertEquals("Free", ((TextView) page(activity, 2).findViewById(R.id.subscription_type)).getText().toString());
        assertEquals("CHF 9.90 per month", ((TextView) page(activity, 1).findViewById(R.id.subscription_price)).getText().toString());
        // The free page's button invites the user to register rather than order.
        assertEquals(activity.getString(R.string.register_now), ((TextView) page(activity, 2).findViewById(R.id.btn_order_now)).getText().toString());

        // An anonymous order on the Plus page goes to login first, started for a result.
        page(activity, 1).findViewById(R.id.btn_order_now).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginRegisterActivity.class.getName(), login.intent.getComponent().getClassName());

        // the login screen finishes with the code it was given
        shadowOf(activity).receiveResult(login.intent, login.intent.getIntExtra("post_redirection", 0), new Intent());
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The shop screen receives the content id as an int extra; 0 would mean it was missing.
        assertEquals(11, shop.getIntExtra("content_id", 0));
    }
}
