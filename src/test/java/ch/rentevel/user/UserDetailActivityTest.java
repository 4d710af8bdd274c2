/*
 * Tests the profile screen for logged-in and anonymous users against a local backend: the plan
 * label, whether upgrade and logout are offered, the unread-alert badge in the toolbar, and the
 * screens its buttons start. login registers a user on the backend, grants a plan and signs in
 * through the app's authentication manager, so the profile sees a real session. openProfile builds
 * the activity and advances the main looper briefly, because the toolbar menu holding the badge
 * only exists after the first frame. The logout test also asks the backend whether the old session
 * was ended.
 */
package ch.rentevel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ch.rentevel.BuildConfig;
import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.AboutActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;
import ch.rentevel.testing.BackendCalls;
import ch.rentevel.testing.FacebookSignIn;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        // The Facebook SDK is started before any screen of a test is built.
        FacebookSignIn.startSdk();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UserDetailActivity openProfile() {
        // as the user widget of the menu opens it
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, new Intent(app, UserDetailActivity.class)).setup().get();
        // the first frame, which builds the toolbar's menu
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity;
    }

    private User login(String name, String plan) {
        long id = backend.registerUser(name, "secret12", name + "@example.org");
        backend.grantPlan(id, plan);
        // blockingFirst waits for the first user the login emits, so the session exists before the
        // profile is opened.
        return app.getApplicationComponent().getAuthenticationManager().login(name, "secret12").blockingFirst();
    }

    private static String badge(UserDetailActivity activity) {
        // The badge lives in the action view of the alerts menu item, not in the activity's own
        // layout.
        MenuItem alerts = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.alerts);
        TextView badge = alerts.getActionView().findViewById(R.id.cart_badge);
        // A hidden badge reads as an empty string, so the waits compare either a count or "" for
        // no unread alerts.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void profileShowsThePlanAndTheUnreadAlerts() {
        login("paula", "plus");
        UserDetailActivity activity = openProfile();

        assertEquals(app.getString(R.string.userwidget_plus), ((TextView) activity.findViewById(R.id.user_subscription)).getText().toString());
        assertEquals("paula", ((TextView) activity.findViewById(R.id.user_name_value)).getText().toString());
        // A plus user is not offered an upgrade, while logout is available.
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_logout).getVisibility());
        // the seed has three alerts for registered users, none of them read yet
        Host.waitUntil("the alert badge", 10_000, () -> "3".equals(badge(activity)));
    }

    @Test
    public void anonymousProfileOffersLoginAndUpgrade() {
        UserDetailActivity activity = openProfile();

        assertEquals(app.getString(R.string.userwidget_basic), ((TextView) activity.findViewById(R.id.user_subscription)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_logout).getVisibility());
        // two seed alerts are meant for everyone who is not logged in
        Host.waitUntil("the alert badge", 10_000, () -> "2".equals(badge(activity)));

        // For an anonymous user the login button leads to the login and registration screen.
        activity.findViewById(R.id.button_login).performClick();
        Host.waitUntil("the login screen", 5_000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that the wait above only peeked at.
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndGoesToLiveTv() throws Exception {
        // The session id is kept to ask the backend afterwards whether it was ended.
        String session = login("paula", "free").sessionId();
        UserDetailActivity activity = openProfile();
        // a while on the profile: the session the stand-in handed out lasts longer than that
        long later = System.currentTimeMillis() + 5_000;
        // Polls until five seconds of wall time have passed, so the logout happens on a session
        // that has been open a while.
        Host.waitUntil("a while on the profile", 10_000, () -> System.currentTimeMillis() > later);

        activity.findViewById(R.id.button_logout).performClick();
        Host.waitUntil("the confirmation", 5_000, () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout is expected to start live TV.
        Host.waitUntil("live TV", 10_000, () -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LiveTvActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getApplicationComponent().getUserContainer().getCurrentUser().isAnonymous());
        // Asking the backend's login status with the old session shows it was ended on the server,
        // not only forgotten by the app.
        assertFalse(BackendCalls.get(backend, "/user/loginstatus", session).path("login").asBoolean());
    }

    @Test
    public void aboutButtonOpensTheAboutScreen() {
        UserDetailActivity activity = openProfile();

        activity.findViewById(R.id.button_about).performClick();
        Host.waitUntil("the about screen", 5_000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        AboutActivity about = (AboutActivity) Host.follow(activity);

        // The expected text is the string resource formatted with the build's version name and
        // code, so it follows the build configuration.
        assertEquals(app.getString(R.string.version_information, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
