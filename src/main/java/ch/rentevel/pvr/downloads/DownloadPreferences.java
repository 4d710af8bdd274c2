package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Managing the preferences for downloads (e.g. selected storage).
 */
public class DownloadPreferences {
	/**
	 * These values are stored on disk, so renumbering them changes the meaning of saved choices.
	 */
	public static final int TYPE_INTERNAL = 0;
	public static final int TYPE_SDCARD = 1;
	private static final String KEY_PREFERENCES = "downloads";
	private static final String KEY_DOWNLOAD_DESTINATION = "download_destination";
	private static final int DEFAULT_STORAGE_DESTINATION = TYPE_INTERNAL;
	/**
	 * Saved values live under this key string. Renaming it loses the saved choices.
	 */
	private static final String KEY_DOWNLOAD_ALLOWED_ON_WIFI = "download_user_settings";

	private SharedPreferences sharedPreferences;

	public DownloadPreferences(Context context) {
		this(context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE));
	}

	public DownloadPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	/**
	 * Select the storage for downloading.
	 *
	 * @param type {@link DownloadPreferences#TYPE_INTERNAL} or {@link DownloadPreferences#TYPE_SDCARD}
	 */
	public void selectStorage(int type) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(KEY_DOWNLOAD_DESTINATION, type);
		// apply writes in the background, but a read straight after already sees the new value.
		editor.apply();
	}

	/**
	 * The storage which was selected by the user to put recordings on it.
	 *
	 * @return {@link DownloadPreferences#TYPE_INTERNAL} or {@link DownloadPreferences#TYPE_SDCARD}
	 */
	public int getSelectedStorage() {
		return sharedPreferences.getInt(KEY_DOWNLOAD_DESTINATION, DEFAULT_STORAGE_DESTINATION);
	}

	/**
	 * @return true if downloads are only allowed in a wifi network (default). False otherwise.
	 */
	public boolean isOnlyDownloadOnWifi() {
		// Without a saved value, downloads are limited to wifi.
		return sharedPreferences.getBoolean(KEY_DOWNLOAD_ALLOWED_ON_WIFI, true);
	}

	/**
	 * The value passed here is what isOnlyDownloadOnWifi returns later.
	 */
	public void storeDownloadOnWifiPreferences(boolean allowDownloadOnWifi) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_DOWNLOAD_ALLOWED_ON_WIFI, allowDownloadOnWifi);
		editor.apply();
	}
}
