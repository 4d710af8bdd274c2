/*
 * Turns an ApiError into one on-screen reaction for the given activity. That reaction is a toast,
 * a blocking dialog, an upsell dialog or screen, or a move to another activity, and the current
 * activity is often closed as well. The single static method switches on the error code. A null
 * error is the only input that returns false; every code, known or not, returns true once its
 * reaction has started. Unknown codes are also reported to Crashlytics through a private exception
 * whose message carries the code and text.
 */
package ch.rentevel.error_processing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.pvr.MemoryUpsellModelModel;
import ch.rentevel.rest.ApiError;
import ch.rentevel.user.AddMissingUserDataActivity;

import com.crashlytics.android.Crashlytics;

/**
 * Maps API error codes to the matching user-facing reaction.
 */
@Deprecated
public class ErrorProcessor {

	public static boolean processApiErrorIfThereIsAny(ApiError error, FragmentActivity activity) {
		// False tells the caller that no reaction was shown.
		if (error == null) return false;

		switch (error.error_code) {
			case ApiErrorCodes.ERROR_NETWORK: {
				// The toast uses the application context, so it is not tied to the activity that
				// finish() closes right after it.
				Toast.makeText(activity.getApplicationContext(), R.string.general_toast_no_network, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			return true;
			case ApiErrorCodes.TOO_MANY_STREAM_REQUESTS: {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alert_dialog);
				builder.setMessage(activity.getApplicationContext().getString(R.string.dialog_too_many_streams));
				// Not cancelable, so back or an outside tap cannot close it; only the OK button
				// dismisses it, and the activity stays open.
				builder.setCancelable(false);
				builder.setNegativeButton(activity.getApplicationContext().getString(android.R.string.ok), (dialog,id) -> dialog.dismiss());
				AlertDialog alert = builder.create();
				alert.show();
			}
			return true;
			case ApiErrorCodes.USER_BLACKLISTED: {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alert_dialog);
				builder.setMessage(activity.getApplicationContext().getString(R.string.dialog_account_blacklisted));
				builder.setCancelable(false);
				builder.setNegativeButton(activity.getApplicationContext().getString(android.R.string.ok), (dialog,id) -> dialog.dismiss());
				AlertDialog alert = builder.create();
				alert.show();
			}
			return true;
			case 40003:
				activity.startActivity(new Intent(activity, NotInSwissActivity.class));
				activity.finish();
			return true;
			case 10000: {
				Toast.makeText(activity.getApplicationContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			return true;
			case 40004: {
				Intent intent = new Intent(activity, UpsellRenderingActivity.class);
				// The extra names the upsell model that UpsellRenderingActivity renders; code
				// 40010 differs only in the name it passes.
				intent.putExtra("upsell", "LoginOrRegisterUpsellModel");
				activity.startActivity(intent);
				activity.finish();
			}
			return true;
			case 40010: {
				Intent intent = new Intent(activity, UpsellRenderingActivity.class);
				intent.putExtra("upsell", "RecordingsActivityUpsellModel");
				activity.startActivity(intent);
				activity.finish();
			}
			return true;
			case ApiErrorCodes.LOGIN_NEEDED: {
				activity.startActivity(LoginRegisterActivity.createLoginIntent(activity));
				activity.finish();
			}
			return true;
			case ApiErrorCodes.NO_GENDER_AND_AGE_DATE: {
				Intent intent = new Intent(activity, AddMissingUserDataActivity.class);
				intent.putExtra(AddMissingUserDataActivity.STREAM_DIALOG, true);
				activity.startActivity(intent);
				activity.finish();
			}
			return true;
			case 40005: {
				// The upsell dialog appears over the current activity, which stays open; 40011
				// builds the same dialog with true instead of false.
				UpsellDialogFactory factory = new UpsellDialogFactory(activity);
				factory.createWith(new MemoryUpsellModelModel(false)).show();
			}
			return true;
			case 40202: {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alert_dialog);
				// These two replay dialogs read their strings from the activity itself rather than
				// the application context, and otherwise match the OK-only dialogs above.
				builder.setMessage(activity.getString(R.string.replay_dialog_activate_time_miss_show));
				builder.setCancelable(false);
				builder.setNegativeButton(activity.getString(android.R.string.ok), (dialog,id) -> dialog.dismiss());
				AlertDialog alert = builder.create();
				alert.show();
			}
			return true;
			case 40203: {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alert_dialog);
				builder.setMessage(activity.getString(R.string.replay_dialog_replay_show_expired));
				builder.setCancelable(false);
				builder.setNegativeButton(activity.getString(android.R.string.ok), (dialog,id) ->  dialog.dismiss());
				AlertDialog alert = builder.create();
				alert.show();
			}
			return true;
			case 40011: {
				UpsellDialogFactory factory = new UpsellDialogFactory(activity);
				factory.createWith(new MemoryUpsellModelModel(true)).show();
			}
			return true;
			case 1000201: {
				// Opens ShopActivity without finishing the current one, so back returns to it.
				Intent intent = new Intent(activity, ShopActivity.class);
				activity.startActivity(intent);
				return true;
			}
			default: {
				// Unknown codes are logged as a non-fatal exception, then a generic toast is shown
				// and the activity is left open.
				Crashlytics.logException(new UnknownApiCodeError(error.error_code, error.error_message));
				Toast.makeText(activity.getApplicationContext(), R.string.general_error_happened, Toast.LENGTH_SHORT).show();
				return true;
			}
		}
	}

	private static class UnknownApiCodeError extends Exception {

		@SuppressWarnings("StringBufferMayBeStringBuilder")
		public UnknownApiCodeError(int code, String message) {
			// Example: code 123 with text "abc" gives Rest API responded with error_code "123" and
			// error_message "abc", followed by the fixed hint; a null message is appended as the
			// word null.
			super(new StringBuffer().append("Rest API responded with error_code \"").append(code)
					.append("\" and error_message \"").append(message)
					.append("\". This is unknown to our app. Check documentation to see what it represents!!!").toString());
		}

	}

}
