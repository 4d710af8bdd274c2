/*
 * Persists search filter choices, the last app version name shown and the last selected EPG view
 * in the app's default SharedPreferences, one key per setting. Each setter writes a single key
 * through an editor with apply(). Each getter reads its key back with a fixed default, so a getter
 * can be used before any setter has run. Filter settings are stored as plain ints whose defaults
 * are enum ordinals.
 */
package ch.rentevel.domainservices.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ch.rentevel.search.filter.FilterLanguage;
import ch.rentevel.search.filter.FilterPrefix;
import ch.rentevel.search.filter.FilterSort;
import ch.rentevel.utilities.logging.LogWrapper;

public class Preferences {

    private static final String TAG = Preferences.class.getSimpleName();
    private static final String PREF_KEY_SEARCH_FILTER_ALL_STATIONS = "pref_all_stations";
    private static final String PREF_KEY_SEARCH_FILTER_PREFIX = "pref_prefix";
    private static final String PREF_KEY_SEARCH_FILTER_SORT = "pref_sort";
    private static final String PREF_KEY_SEARCH_FILTER_LANGUAGE = "pref_language";
    private static final String PREF_KEY_BANNER_APP_VERSION_NAME = "pref_banner_app_version_name";
    private static final String PREF_KEY_LAST_EPG_VIEW = "pref_last_epg_view";

    /**
     * Default shared preferences for the Context passed in, so instances built from the same app
     * read and write the same store.
     */
    private SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        LogWrapper.d(TAG, "Preferences constructor call");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setFilterAllStations(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_SEARCH_FILTER_ALL_STATIONS, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getter sees the new value even before it is saved.
        editor.apply();
    }

    public boolean getFilterAllStations() {
        return sharedPreferences.getBoolean(PREF_KEY_SEARCH_FILTER_ALL_STATIONS, true);
    }

    public void setFilterPrefix(int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_SEARCH_FILTER_PREFIX, value);
        editor.apply();
    }

    public int getFilterPrefix() {
        // Defaults to the ordinal of FilterPrefix.TITLE; reordering that enum would change which
        // constant a stored or default number refers to.
        return sharedPreferences.
                getInt(PREF_KEY_SEARCH_FILTER_PREFIX, FilterPrefix.TITLE.ordinal());
    }

    public void setFilterSort(int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_SEARCH_FILTER_SORT, value);
        editor.apply();
    }

    public int getFilterSort() {
        return sharedPreferences.
                getInt(PREF_KEY_SEARCH_FILTER_SORT, FilterSort.SCORE.ordinal());
    }

    public void setFilterLanguage(int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_SEARCH_FILTER_LANGUAGE, value);
        editor.apply();
    }

    public int getFilterLanguage() {
        return sharedPreferences.
                getInt(PREF_KEY_SEARCH_FILTER_LANGUAGE, FilterLanguage.NO.ordinal());
    }

    public void setLastVersionName(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_KEY_BANNER_APP_VERSION_NAME, value);
        editor.apply();
    }

    public String getLastVersionName() {
        // Returns "0.0.0" until a version name has been stored.
        return sharedPreferences.
                getString(PREF_KEY_BANNER_APP_VERSION_NAME, "0.0.0");
    }

    public int getLastEpgView() {
        // Returns 0 when no view has been stored yet.
        return sharedPreferences.getInt(PREF_KEY_LAST_EPG_VIEW, 0);
    }

    public void setLastEpgView(int view) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_LAST_EPG_VIEW, view);
        editor.apply();
    }
}
