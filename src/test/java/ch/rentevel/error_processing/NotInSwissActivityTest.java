/*
 * Checks that the NOT_IN_SWISS code makes ErrorProcessor finish the current activity and open
 * NotInSwissActivity. It also checks that the opened screen shows the app's not-in-Swiss string in
 * its message view.
 */
package ch.rentevel.error_processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ch.rentevel.R;
import ch.rentevel.rest.ApiError;
import ch.rentevel.testing.Host;

@RunWith(RobolectricTestRunner.class)
public class NotInSwissActivityTest {

    @Test
    public void errorCodeNotInSwissOpensTheScreen() {
        FragmentActivity current = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(ErrorProcessor.processApiErrorIfThereIsAny(new ApiError(ApiErrorCodes.NOT_IN_SWISS, "geo blocked"), current));

        assertTrue(current.isFinishing());
        // The activity returned by Host.follow must be a running NotInSwissActivity, so its
        // message view can be read from the started screen itself.
        Activity screen = Host.follow(current);
        assertEquals(NotInSwissActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.dialog_not_in_swiss),
                ((TextView) screen.findViewById(R.id.not_in_swiss_message)).getText().toString());
    }
}
