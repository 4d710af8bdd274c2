/*
 * Drives the password-reset screen under Robolectric against a local backend that is started
 * before the test and stopped after it. The single test clicks the reset button three times: with
 * an empty field, with an address no user has, and with a registered address. After each click it
 * checks the latest toast and whether the screen has started to finish.
 */
package ch.rentevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.rentevel.R;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test means users registered here do not carry over into other tests.
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void resetIsSentForARegisteredAddressOnly() {
        backend.registerUser("lena", "secret12", "lena@example.org");
        // nothing in the app starts this screen (the login's "forgot password" opens a web page)
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)).setup().get();
        EditText email = activity.findViewById(R.id.email_et);

        activity.findViewById(R.id.reset_password_btn).performClick();
        // No wait is needed here: the empty-field refusal is shown before performClick returns, so
        // it is already the first counted toast.
        assertEquals(activity.getString(R.string.reset_password_toast_error_insert_email), ShadowToast.getTextOfLatestToast());

        email.setText("nobody@example.org");
        activity.findViewById(R.id.reset_password_btn).performClick();
        // The refusal comes back from the backend asynchronously, so the test polls for the second
        // toast instead of reading the text at once. The first toast is the empty-field one.
        Host.waitUntil("the refusal", 10_000, () -> ShadowToast.shownToastCount() == 2);
        assertEquals("No user with this email address", ShadowToast.getTextOfLatestToast());
        // A refused address leaves the screen open so the address can be corrected and sent again.
        assertFalse(activity.isFinishing());

        email.setText("lena@example.org");
        activity.findViewById(R.id.reset_password_btn).performClick();
        // The screen is awaited to be finishing before the toast is read, because success toasts
        // and closes in the same callback.
        Host.waitUntil("the screen to close", 10_000, activity::isFinishing);
        assertEquals(activity.getString(R.string.reset_password_toast_email_sent), ShadowToast.getTextOfLatestToast());
    }
}
