/*
 * Shows an ApiError as a modal alert with the title and message fixed at construction, and can
 * finish the activity when the user confirms. The error passed to handle is not read; only the
 * stored texts appear. The confirm listener reads the alertDialog field that handle sets, at the
 * moment of the click.
 */
package ch.rentevel.replay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ch.rentevel.common.ErrorHandler;
import ch.rentevel.rest.ApiError;

public class DialogErrorHandler implements ErrorHandler {

    private String message;
    private String title;
    private String closeLabel;
    private boolean closeActivity;
    private AlertDialog alertDialog;

    /**
     * Package-private shortcut that leaves the close label null.
     */
    DialogErrorHandler(String title, String message, boolean closeActivity) {
        this(title, message, null, closeActivity);
    }

    public DialogErrorHandler(String title, String message, String closeLabel, boolean closeActivity) {
        this.message = message;
        this.title = title;
        this.closeLabel = closeLabel;
        this.closeActivity = closeActivity;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void handle(ApiError e, Activity activity) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder
                .setTitle(title)
                .setMessage(message);

        // A null close label puts the platform's generic "yes" string on the single button.
        if (closeLabel == null) {
            alertDialogBuilder.setPositiveButton(android.R.string.yes, getConfirmationListener(activity));
        } else {
            alertDialogBuilder.setPositiveButton(closeLabel, getConfirmationListener(activity));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Dismisses the dialog stored by the latest handle call, then finishes the activity only when
     * closeActivity was set. If no dialog has been stored, it returns early.
     */
    private DialogInterface.OnClickListener getConfirmationListener(Activity activity) {
        return (dialog, which) -> {
            if (alertDialog == null) {
                return;
            }
            alertDialog.dismiss();
            if (closeActivity) {
                activity.finish();
            }
        };
    }
}
