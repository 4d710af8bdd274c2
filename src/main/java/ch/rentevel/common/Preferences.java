package ch.rentevel.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file. Saves use apply(), so a value is visible to later
 * reads at once and written to disk in the background.
 */
public class Preferences {

    /**
     * The file of the Context constructor. It is kept apart from the default preferences, which
     * UserContainer.clear() wipes on logout, so settings such as the environment ("backend") stay.
     */
    public static final String FILE_NAME = "app_preferences";

    protected SharedPreferences sharedPreferences;
    protected SharedPreferences.Editor editor;

    public Preferences(Context context) {
        this(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }

    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String get(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void save(String key, String value) {
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void save(String key, boolean value) {
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void save(String key, int value) {
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void save(String key, long value) {
        editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Removes one key; its getters then return their defaults.
     */
    public void clear(String key) {
        editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
