/*
 * Error dialog for email verification, built from localized title and message strings and the
 * platform cancel label.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.replay.DialogErrorHandler;

class EmailVerificationErrorHandler extends DialogErrorHandler {
    EmailVerificationErrorHandler(Context context) {
        super(context.getString(R.string.dialog_email_verification_title), context.getString(R.string.dialog_email_verification_message), context.getString(android.R.string.cancel), true);
    }
}
