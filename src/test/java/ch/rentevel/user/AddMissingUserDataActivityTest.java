/*
 * Checks the screen that collects the gender and birthday a logged-in user lacks. After an empty
 * Next shows the validation error, the shared helper picks a gender and a date, taps Next, and
 * expects the screen to finish with RESULT_OK, the backend to hold both values, and the app's
 * current user to have no missing data left. The second test runs the same entry after the
 * activity was paused, stopped, restarted, started and resumed, so the save must still work after
 * the screen came back.
 */
package ch.rentevel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.login.User;
import ch.rentevel.testing.BackendCalls;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AddMissingUserDataActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        // The application is cast to the app's own class, whose component supplies the
        // authentication manager and user container.
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void genderAndBirthdayAreSavedOnTheServer() throws Exception {
        // a Facebook account has neither gender nor birthday
        User user = app.getApplicationComponent().getAuthenticationManager().login("mia@example.org").blockingFirst();
        // as the login screen starts it
        Activity activity = Robolectric.buildActivity(AddMissingUserDataActivity.class,
                new Intent(app, AddMissingUserDataActivity.class)).setup().get();
        TextView error = activity.findViewById(R.id.error);

        // With nothing entered, Next must show the error instead of saving.
        activity.findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.missing_user_data_error_check_inserted), error.getText().toString());
        enterAndSave(activity, user);
    }

    @Test
    public void theDataIsSavedAfterTheUserLeftTheScreenAndCameBack() throws Exception {
        User user = app.getApplicationComponent().getAuthenticationManager().login("mia@example.org").blockingFirst();
        ActivityController<AddMissingUserDataActivity> screen = Robolectric.buildActivity(AddMissingUserDataActivity.class,
                new Intent(app, AddMissingUserDataActivity.class)).setup();
        // another app comes to the front, then the user returns
        screen.pause().stop().restart().start().resume();
        enterAndSave(screen.get(), user);
    }

    /** Picks male and 24.11.1985, taps Next, and checks what the server and the app hold. */
    private void enterAndSave(Activity activity, User user) throws Exception {
        ((Spinner) activity.findViewById(R.id.gender_select)).setSelection(0);
        activity.findViewById(R.id.birthday).performClick();
        // Clicking the birthday field opens a date picker, taken here as the most recent dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1985, 10, 24) is 24 November 1985, shown as
        // 24.11.1985 and sent as 1985-11-24.
        picker.updateDate(1985, 10, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main thread run the date-set callback so the field is updated before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("24.11.1985", ((TextView) activity.findViewById(R.id.birthday)).getText().toString());
        activity.findViewById(R.id.next).performClick();
        // Saving goes to the server asynchronously; the screen finishing marks that it is done.
        Host.waitUntil("the screen to close", 10_000, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Read back from the backend with the user's own session, so the check does not rest on
        // the app's local state.
        JsonNode stored = BackendCalls.get(backend, "/users/" + user.id(), user.sessionId());
        assertEquals("male", stored.path("gender").asText());
        assertEquals("1985-11-24", stored.path("birthday").asText());
        assertFalse(app.getApplicationComponent().getUserContainer().getCurrentUser().isDataMissing());
    }
}
