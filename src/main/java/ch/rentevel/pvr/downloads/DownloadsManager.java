/*
 * Reads rows from Android DownloadManager query cursors. One helper logs a row's status, and for
 * paused or failed rows its reason, as constant names. Another turns the row's local URI into an
 * absolute file path. A package-level static maps a failure reason to a user-facing string
 * resource id. Every helper reads the row the cursor points at, so callers must move the cursor
 * onto a row first, and none of them moves or closes it.
 */
package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.subjects.PublishSubject;

import java.io.File;

/**
 * Kept only for its cursor helpers; DownloadsFacade uses getReasonMessageId. The constructor
 * ignores its context and sets no fields.
 */
@Deprecated
public class DownloadsManager {

	private final static String TAG = DownloadsManager.class.getSimpleName();
	private final static String FILE_EXTENSION = ".mp4";
	private PublishSubject<FileDownloadEvent> downloadsStream;

	public DownloadsManager(Context context) {
	}

	/**
	 * The same COLUMN_REASON value is read against the PAUSED_* constants for a paused row and the
	 * ERROR_* constants for a failed one.
	 */
	private void logDownloadStatus(final Cursor cursor) {
		int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
		int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

		switch (status) {
			case DownloadManager.STATUS_PAUSED:
				LogWrapper.d(TAG, "status: STATUS_PAUSED");
				String pausedReason = "";
				// A reason not matched below leaves pausedReason empty, so the log line ends after
				// the colon.
				switch (reason) {
					case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
						pausedReason = "PAUSED_QUEUED_FOR_WIFI";
						break;
					case DownloadManager.PAUSED_UNKNOWN:
						pausedReason = "PAUSED_UNKNOWN";
						break;
					case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
						pausedReason = "PAUSED_WAITING_FOR_NETWORK";
						break;
					case DownloadManager.PAUSED_WAITING_TO_RETRY:
						pausedReason = "PAUSED_WAITING_TO_RETRY";
						break;
				}

				LogWrapper.d(TAG, "pausedReason: " + pausedReason);
				break;
			case DownloadManager.STATUS_FAILED:
				LogWrapper.d(TAG, "status: STATUS_FAILED");

				String failedReason = "";
				switch (reason) {
					case DownloadManager.ERROR_CANNOT_RESUME:
						failedReason = "ERROR_CANNOT_RESUME";
						break;

					case DownloadManager.ERROR_DEVICE_NOT_FOUND:
						failedReason = "ERROR_DEVICE_NOT_FOUND";
						break;

					case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
						failedReason = "ERROR_FILE_ALREADY_EXISTS";
						break;

					case DownloadManager.ERROR_FILE_ERROR:
						failedReason = "ERROR_FILE_ERROR";
						break;

					case DownloadManager.ERROR_HTTP_DATA_ERROR:
						failedReason = "ERROR_HTTP_DATA_ERROR";
						break;

					case DownloadManager.ERROR_INSUFFICIENT_SPACE:
						failedReason = "ERROR_INSUFFICIENT_SPACE";
						break;

					case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
						failedReason = "ERROR_TOO_MANY_REDIRECTS";
						break;

					case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
						failedReason = "ERROR_UNHANDLED_HTTP_CODE";
						break;

					case DownloadManager.ERROR_UNKNOWN:
						failedReason = "ERROR_UNKNOWN";
						break;

				}

				LogWrapper.d(TAG, "failedReason: " + failedReason);
				break;
			// Pending, running and successful rows log only the status, and any other status value
			// logs nothing.
			case DownloadManager.STATUS_PENDING:
				LogWrapper.d(TAG, "status: STATUS_PENDING");
				break;
			case DownloadManager.STATUS_RUNNING:
				LogWrapper.d(TAG, "status: STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				LogWrapper.d(TAG, "status: STATUS_SUCCESSFUL");
				break;
		}
	}

	private String getFileName(Cursor cursor) {
		String string = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
		if (string != null) {
			Uri uri = Uri.parse(string);
			File file = new File(uri.getPath());
			return file.getAbsolutePath();
		}
		return null;
	}

	/**
	 * Both HTTP errors share the network message and four other errors each get their own message.
	 * Every reason not listed, such as ERROR_TOO_MANY_REDIRECTS, ERROR_UNKNOWN or a paused reason,
	 * gets the default message.
	 */
	static int getReasonMessageId(Cursor cursor) {
		switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))) {
			case DownloadManager.ERROR_HTTP_DATA_ERROR:
			case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
				return R.string.download_error_network_error;
			case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
				return R.string.download_error_file_already_exists;
			case DownloadManager.ERROR_FILE_ERROR:
				return R.string.download_error_sd_card_problem;
			case DownloadManager.ERROR_CANNOT_RESUME:
				return R.string.download_error_download_interrupted;
			case DownloadManager.ERROR_INSUFFICIENT_SPACE:
				return R.string.download_error_insufficient_space;
			default:
				return R.string.download_error_default_message;
		}
	}
}
