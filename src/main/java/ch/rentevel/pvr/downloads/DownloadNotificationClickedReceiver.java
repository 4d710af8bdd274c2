/*
 * Opens the recordings screen when a download notification is clicked.
 */
package ch.rentevel.pvr.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.rentevel.pvr.RecordingsActivity;

public class DownloadNotificationClickedReceiver extends BroadcastReceiver {
	private static final String TAG = "DlNClickedReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		//Start recordings activity
		Intent downloadsIntent = new Intent(context, RecordingsActivity.class);
		// A receiver's context is not an activity, so starting an activity from it needs the
		// new-task flag.
		downloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(downloadsIntent);
	}
}
