/*
 * Drives LoginRegisterActivity and AuthenticationManager against a local backend started per test,
 * with FacebookSignIn's SDK started in setUp before any activity exists. Tests type into the form
 * views, click buttons and then wait with Host.waitUntil wherever the backend has to answer.
 * Results are checked in three places: the activity's result code and finishing state, the current
 * user held by the application's UserContainer, and the backend itself through BackendCalls with
 * that user's session id. Depending on the case, validation errors are read from a view's error,
 * the error_info text or the latest toast.
 */
package ch.rentevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.testing.BackendCalls;
import ch.rentevel.testing.FacebookSignIn;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.user.AddMissingUserDataActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    private BackendStandIn backend;
    /**
     * The application, cast so its component can be reached; both the user container and the
     * authentication manager are taken from that component.
     */
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        FacebookSignIn.startSdk();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LoginRegisterActivity start(Intent intent) {
        return Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
    }

    /**
     * Sets the form fields and clicks login. A too-short password is checked straight after this
     * returns, while callers wait on their own for the backend's answers.
     */
    private void typeLogin(Activity activity, String username, String password) {
        ((TextView) activity.findViewById(R.id.username)).setText(username);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
    }

    private User currentUser() {
        return app.getApplicationComponent().getUserContainer().getCurrentUser();
    }

    @Test
    public void loginWithUsernameAndPasswordStoresTheUserAndHandsBackTheRedirection() throws Exception {
        backend.registerUser("lena", "secret12", "lena@example.org");
        // The 1001 passed to createLoginIntent comes back as the activity's result code after
        // login, which is checked below.
        LoginRegisterActivity activity = start(LoginRegisterActivity.createLoginIntent(app, 1001));

        // The username is typed with a space, yet the stored user is lena, so spaces are expected
        // to be removed before login.
        typeLogin(activity, "le na", "secret12");
        Host.waitUntil("the login to finish", 10_000, activity::isFinishing);

        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("lena", currentUser().username());
        // The backend is asked with the stored session id whether that session is logged in, so
        // the session saved in the app is the one the server accepted.
        assertTrue(BackendCalls.get(backend, "/user/loginstatus", currentUser().sessionId()).path("login").asBoolean());
    }

    @Test
    public void shortAndWrongPasswordsGetTheAppsMessages() {
        backend.registerUser("lena", "secret12", "lena@example.org");
        LoginRegisterActivity activity = start(LoginRegisterActivity.createLoginIntent(app));
        TextView password = activity.findViewById(R.id.password);
        TextView errorInfo = activity.findViewById(R.id.error_info);

        typeLogin(activity, "lena", "abc");
        // A three-character password fails at once with the minimum-length message for 6, without
        // waiting for the backend.
        assertEquals(app.getString(R.string.register_validate_error_password_length, 6), password.getError().toString());

        typeLogin(activity, "lena", "secret13");
        // The backend rejects the wrong password, so the test waits for error_info to show; the
        // activity stays open and the user stays anonymous.
        Host.waitUntil("the error", 10_000, () -> errorInfo.getVisibility() == View.VISIBLE);
        assertEquals("Wrong username or password", errorInfo.getText().toString());
        assertFalse(activity.isFinishing());
        assertTrue(currentUser().isAnonymous());
    }

    @Test
    public void sessionEndedOnTheServerIsRenewedWithTheStoredCredentials() throws Exception {
        backend.registerUser("lena", "secret12", "lena@example.org");
        AuthenticationManager authentication = app.getApplicationComponent().getAuthenticationManager();
        String oldSession = authentication.login("lena", "secret12").blockingFirst().sessionId();
        // Logging out on the backend ends the session without telling the app, so the stored user
        // still holds oldSession.
        BackendCalls.call(backend, "POST", "/user/logout", oldSession, "{}");

        // refreshSession must report true, and afterwards the stored session id differs from the
        // old one and is live on the backend.
        assertTrue(authentication.refreshSession().blockingGet());

        String newSession = currentUser().sessionId();
        assertNotEquals(oldSession, newSession);
        assertTrue(BackendCalls.get(backend, "/user/loginstatus", newSession).path("login").asBoolean());
    }

    @Test
    public void facebookLoginStoresTheUserThenAsksForTheMissingData() throws Exception {
        LoginRegisterActivity activity = start(LoginRegisterActivity.createLoginIntent(app));

        // the button starts the SDK's sign-in activity, whose answer comes back here
        activity.findViewById(R.id.facebook_login_button).performClick();
        // The first answer carries no email address, so the login is refused with the
        // email-required toast and no user is stored.
        FacebookSignIn.answer(activity, "no-address-token");
        Host.waitUntil("the error toast", 10_000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.facebook_error_email_required), ShadowToast.getTextOfLatestToast());
        assertTrue(currentUser().isAnonymous());

        activity.findViewById(R.id.facebook_login_button).performClick();
        // With an address, the user is stored under the fb_ prefixed name, marked as missing data,
        // and AddMissingUserDataActivity is started for a result.
        FacebookSignIn.answer(activity, "mia@example.org");
        Host.waitUntil("the missing data screen", 10_000, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddMissingUserDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fb_mia", currentUser().username());
        assertEquals("mia@example.org", currentUser().facebookAccessToken());
        assertTrue(currentUser().isDataMissing());
    }

    @Test
    public void registerCreatesTheAccountAndRefusesATakenUsername() throws Exception {
        backend.registerUser("taken", "secret12", "taken@example.org");
        LoginRegisterActivity activity = start(LoginRegisterActivity.createRegisterIntent(app));
        EditText email = activity.findViewById(R.id.email);

        // The email new@example is refused with the email validation message right after the
        // click, with no wait, so the taken username is not yet tested.
        fillRegisterForm(activity, "taken", "new@example");
        activity.findViewById(R.id.button_register).performClick();
        assertEquals(app.getString(R.string.register_validate_error_email), email.getError().toString());

        email.setText("new@example.org");
        activity.findViewById(R.id.button_register).performClick();
        // With a valid email the taken username is refused with a toast; registration finishes
        // only after the username is changed below.
        Host.waitUntil("the refusal", 10_000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.register_username_already_registered), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.username)).setText("noah");
        activity.findViewById(R.id.button_register).performClick();
        Host.waitUntil("the registration to finish", 10_000, activity::isFinishing);

        assertEquals("noah", currentUser().username());
        // The account is read back from the backend to check that the email, gender and birthday
        // from the form were sent; the typed 5.3.1990 is stored as 1990-03-05.
        com.fasterxml.jackson.databind.JsonNode stored = BackendCalls.get(backend, "/users/" + currentUser().id(), currentUser().sessionId());
        assertEquals("new@example.org", stored.path("email").asText());
        assertEquals("female", stored.path("gender").asText());
        assertEquals("1990-03-05", stored.path("birthday").asText());
    }

    /**
     * Fills every register field, with only the username and email varying. The password is long
     * enough to pass the length check, and spinner position 1 is expected to be saved as female.
     */
    private void fillRegisterForm(Activity activity, String username, String email) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText("longsecret");
        ((TextView) activity.findViewById(R.id.birthday)).setText("5.3.1990");
        ((Spinner) activity.findViewById(R.id.gender_select)).setSelection(1);
    }
}
