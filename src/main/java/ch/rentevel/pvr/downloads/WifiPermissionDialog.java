/*
 * Dialog with two buttons: the positive one dismisses it and opens the settings screen, and the
 * negative one only dismisses it. The constructor fully configures the builder, and show creates a
 * dialog from it each time it is called.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import ch.rentevel.R;
import ch.rentevel.settings.SettingsActivity;

public class WifiPermissionDialog {

    private final AlertDialog.Builder dialogBuilder;

    WifiPermissionDialog(final Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getString(R.string.download_only_wifi_dialog_title))
                .setMessage(context.getString(R.string.download_only_wifi_dialog_message))
                .setPositiveButton(context.getString(R.string.download_only_wifi_dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, SettingsActivity.class);
                        // NEW_TASK lets startActivity work even when the given context is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).setNegativeButton(context.getString(R.string.download_only_wifi_dialog_cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        // A new dialog is created on each call, so calling show twice stacks two dialogs.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
}
