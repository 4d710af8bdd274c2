/*
 * Keeps per-device settings in a private SharedPreferences file through the Preferences wrapper:
 * push flags, Dolby audio, video quality per network type, an expiration date and a live or
 * liveshift choice. Each getter passes a default for an absent key. The delete methods clear
 * single keys, so the next read gives that default again. The package-private accessors can be
 * reached only from the settings package, while the public ones are open to any caller.
 */
package ch.rentevel.settings;

import android.content.Context;

import ch.rentevel.common.Preferences;

import java.util.Date;

public class DevicePreferences {

    private static final String PREFERENCES_KEY = "device";
    private static final String KEY_EXPIRATION_DATE = "expiration_date";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_VIDEO_QUALITY = "video_quality";
    private static final String KEY_PUSH_AUTOSUBSCRIBED = "push_autosubscribed";
    private static final String KEY_AUDIO_DOLBY = "audio_dolby";
    private static final String IS_LIVE_OR_LIVESHIFT = "live_or_liveshift";

    private final Preferences preferences;

    /**
     * Lets the public constructor wrap the "device" file; every read and write goes through this
     * one Preferences instance.
     */
    private DevicePreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    public DevicePreferences(Context context) {
        this(new Preferences(context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)));
    }

    boolean isPushEnabled() {
        return preferences.get(KEY_PUSH_ENABLED, false);
    }

    boolean isAutoSubscribed() {
        return preferences.get(KEY_PUSH_AUTOSUBSCRIBED, false);
    }

    void setPushEnabled(boolean value) {
        preferences.save(KEY_PUSH_ENABLED, value);
    }

    void setAutoSubscribed(boolean value) {
        preferences.save(KEY_PUSH_AUTOSUBSCRIBED, value);
    }

    /**
     * Each network type gets its own key; for example, 2 stores under "video_quality_2". The first
     * argument is that key part, and value is the quality saved.
     */
    void setVideoQuality(int networkType, int value) {
        preferences.save(buildKey(networkType), value);
    }

    void setAudioDolby(boolean value) {
        preferences.save(KEY_AUDIO_DOLBY, value);
    }

    private String buildKey(int networkType) {
        return KEY_VIDEO_QUALITY + "_" + networkType;
    }

    public int getVideoQuality(int networkType) {
        // A network type with no saved quality reads as 0.
        return preferences.get(buildKey(networkType), 0);
    }

    public boolean isDolbyEnabled() {
        return preferences.get(KEY_AUDIO_DOLBY, false);
    }

    public void setExpirationDate(Date date) {
        // The date is stored as epoch milliseconds; a null date throws here.
        preferences.save(KEY_EXPIRATION_DATE, date.getTime());
    }

    public Date getExpirationDate() {
        // The default is the current time, so with no saved date the result is the moment of the
        // call, not a fixed value.
        return new Date(preferences.get(KEY_EXPIRATION_DATE, new Date().getTime()));
    }

    public void deleteExpirationDate() {
        preferences.clear(KEY_EXPIRATION_DATE);
    }

    public String getIsLiveOrLiveShift() {
        // Gives "live" when nothing is saved, including after deleteIsLiveOrLiveshift.
        return preferences.get(IS_LIVE_OR_LIVESHIFT, "live");
    }

    public void setIsLiveOrLiveshift(String value) {
        preferences.save(IS_LIVE_OR_LIVESHIFT, value);
    }

    public void deleteIsLiveOrLiveshift() {
        preferences.clear(IS_LIVE_OR_LIVESHIFT);
    }
}
