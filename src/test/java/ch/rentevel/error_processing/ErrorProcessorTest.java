/*
 * Checks how ErrorProcessor.processApiErrorIfThereIsAny reacts to API error codes on a freshly
 * set-up FragmentActivity. Codes that lead elsewhere start another activity and finish the current
 * one. The storage-full codes instead show a dialog, and the test then clicks that dialog's
 * buttons. Each case builds its own activity through screen(), so finishing one case's activity
 * does not affect the next. Dialogs are read back through ShadowDialog.getLatestDialog, so each
 * dialog assertion must follow the call that opened it.
 */
package ch.rentevel.error_processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ch.rentevel.R;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.rest.ApiError;
import ch.rentevel.shop.ShopActivity;

@RunWith(RobolectricTestRunner.class)
public class ErrorProcessorTest {

    /**
     * Builds a bare FragmentActivity and runs it through its setup lifecycle, so it can host
     * dialogs and start activities; each call returns a new instance.
     */
    private static FragmentActivity screen() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void codesThatNeedAnotherScreenOpenItAndLeaveThisOne() {
        FragmentActivity recordings = screen();
        // A true return means the code was handled, and the upsell intent must carry the string
        // extra that names the recordings upsell model.
        assertTrue(ErrorProcessor.processApiErrorIfThereIsAny(new ApiError(ApiErrorCodes.FREE_CAN_NOT_RECORD_REPLAY, "no replay"), recordings));
        Intent upsell = shadowOf(recordings).getNextStartedActivity();
        assertEquals(UpsellRenderingActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals("RecordingsActivityUpsellModel", upsell.getStringExtra("upsell"));
        // isFinishing shows that the processor closed the screen that raised the error after
        // starting the new one.
        assertTrue(recordings.isFinishing());

        FragmentActivity login = screen();
        ErrorProcessor.processApiErrorIfThereIsAny(new ApiError(ApiErrorCodes.LOGIN_NEEDED, "login"), login);
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // A null error must return false; a new activity is passed so that nothing from the
        // earlier cases affects the result.
        assertFalse(ErrorProcessor.processApiErrorIfThereIsAny(null, screen()));
    }

    @Test
    public void fullStorageShowsTheMemoryUpsellWhoseButtonsAct() {
        FragmentActivity basic = screen();
        // The basic-user code opens a dialog rather than a new activity, so the activity is
        // checked below to stay open.
        ErrorProcessor.processApiErrorIfThereIsAny(new ApiError(ApiErrorCodes.NOT_ENOUGH_RECORDING_TIME_BASIC_USER, "full"), basic);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = dialog.findViewById(R.id.buttons);
        assertEquals("Storage full", shadowOf((AlertDialog) dialog).getTitle().toString());
        // The basic user gets three buttons and the plus user below gets two; the third button
        // here is labelled for more space and is the one that starts ShopActivity.
        assertEquals(3, buttons.getChildCount());
        assertEquals("Get more space", ((TextView) buttons.getChildAt(2)).getText().toString());
        buttons.getChildAt(2).performClick();
        // The application's shadow, not the activity's, records the intent here, so the shop start
        // is looked up there.
        assertEquals(ShopActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertFalse(basic.isFinishing());

        ErrorProcessor.processApiErrorIfThereIsAny(new ApiError(ApiErrorCodes.NOT_ENOUGH_RECORDING_TIME_PLUS_USER, "full"), screen());
        Dialog comfort = ShadowDialog.getLatestDialog();
        ViewGroup comfortButtons = comfort.findViewById(R.id.buttons);
        assertEquals(2, comfortButtons.getChildCount());
        // Clicking the second of the two buttons is expected only to dismiss the dialog.
        comfortButtons.getChildAt(1).performClick();
        assertFalse(comfort.isShowing());
    }
}
