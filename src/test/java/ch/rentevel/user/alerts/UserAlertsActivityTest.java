/*
 * Robolectric test of the alerts screen against a local backend that setUp starts fresh for each
 * test and tearDown stops. It registers and logs in a user, opens the screen and waits for its
 * list to fill. It then taps the second row and checks that the details screen is started with
 * that alert's id. Finally it checks through the backend's count route that the alert became read,
 * while the full listing still holds all three alerts.
 */
package ch.rentevel.user.alerts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.login.User;
import ch.rentevel.testing.BackendCalls;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.user.alerts.details.UserAlertsDetailsActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserAlertsActivityTest {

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
     * Gives the list an exact 1080x1920 size and lays it out, because a RecyclerView creates its
     * row views only in a layout pass; without this, getChildAt would find no rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void openingAnAlertMarksItReadOnTheServer() throws Exception {
        backend.registerUser("paula", "secret12", "paula@example.org");
        User user = app.getApplicationComponent().getAuthenticationManager().login("paula", "secret12").blockingFirst();
        // as the profile's alerts button opens it on a phone
        UserAlertsActivity alerts = Robolectric.buildActivity(UserAlertsActivity.class, new Intent(app, UserAlertsActivity.class)).setup().get();
        RecyclerView list = alerts.findViewById(R.id.recycler_view);
        // The adapter fills after the screen is set up, so the test polls for up to ten seconds
        // until three alerts are loaded.
        Host.waitUntil("the alerts", 10_000, () -> list.getAdapter().getItemCount() == 3);

        // newest first; the account's language is German
        View second = laidOut(list).getChildAt(1);
        assertEquals("Wartung am Sonntag", ((TextView) second.findViewById(R.id.title)).getText().toString());
        second.performClick();
        // Peek leaves the intent in the started-activity queue instead of removing it.
        Intent details = shadowOf(alerts).peekNextStartedActivity();
        assertEquals(UserAlertsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1003", details.getStringExtra(UserAlertsDetailsActivity.KEY_CURRENT_ALERT_ID));

        Host.follow(alerts);
        // The count route leaves read alert ids out of its total, so the total falls from 3 to 2
        // only once the app has reported the opened alert as read.
        Host.waitUntil("the alert to be marked read", 10_000, () -> {
            try {
                return BackendCalls.get(backend, "/users/" + user.id() + "/alerts/count", user.sessionId()).path("total").asInt() == 2;
            } catch (java.io.IOException e) {
                // The condition cannot throw a checked exception, so a failed request is rethrown
                // as an AssertionError and fails the test.
                throw new AssertionError(e);
            }
        });
        // With all=1, read alerts are listed too, so a total of 3 shows that marking an alert read
        // does not remove it.
        assertEquals(3, BackendCalls.get(backend, "/users/" + user.id() + "/alerts?all=1", user.sessionId()).path("total").asInt());
    }
}
