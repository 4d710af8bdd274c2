/*
 * Receives a download-completion broadcast and passes its intent to the downloads facade. If this
 * receiver instance has no facade yet, it injects one first.
 */
package ch.rentevel.pvr.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.rentevel.RentevelApplication;
import ch.rentevel.utilities.logging.LogWrapper;

import javax.inject.Inject;

public class DownloadCompletionReceiver extends BroadcastReceiver {
	private static final String TAG = DownloadCompletionReceiver.class.getSimpleName();
	@Inject DownloadsFacade downloadsFacade;

	/**
	 * Passes the received broadcast on to the downloads facade.
	 *
	 * @param context Context of receiving application.
	 * @param intent  Received broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		LogWrapper.d(TAG, "DownloadCompletionReceiver.onReceive()");
		// The field stays null until injection has run, so the first broadcast triggers injection
		// through the application component. The application context must be a
		// RentevelApplication, or the cast fails.
		if (downloadsFacade == null) {
			autoInject(context);
		}

		downloadsFacade.receive(intent);

	}

	private void autoInject(Context context) {
		LogWrapper.d(TAG, "DownloadCompletionReceiver.autoInject()");
		((RentevelApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
	}

}
