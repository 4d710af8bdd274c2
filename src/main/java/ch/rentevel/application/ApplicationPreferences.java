/*
 * Holds the app's ad and layout settings, most of them per language, in memory and mirrors them to
 * a private SharedPreferences file. Two global flags and a loading-ad duration are single values,
 * while the other seven settings are maps keyed by the language codes in LANGUAGES. Each map is
 * filled either from stored preferences or by copying another Settings through a Callback, and the
 * stored keys are the setting key with the language code appended. Getters never touch storage:
 * they consult the maps and fall back to defaults for a language with no entry, and save writes
 * the current values back.
 */
package ch.rentevel.application;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ApplicationPreferences implements Settings {
    /**
     * Language codes that every per-language map is filled for and every stored key is built from;
     * a language outside this list only ever receives default values.
     */
    private static final String[] LANGUAGES = new String[]{"en", "de", "fr", "it"};

    private static final String KEY_SHOW_BANNER = "isBannerEnabled";
    private static final String KEY_SHOW_WIDE_BOARD = "isWideBoardEnabled";

    private static final boolean DEFAULT_SHOW_BANNER = false;
    private static final boolean DEFAULT_SHOW_WIDE_BOARD = false;

    private static final String KEY_SHOW_WELCOME_AD = "showWelcomeAdFor";
    private static final String KEY_SHOW_LOADING_AD = "webViewAd";

    private static final boolean DEFAULT_SHOULD_SHOW_WELCOME_AD = true;
    private static final boolean DEFAULT_SHOULD_SHOW_LOADING_AD = false;

    private static final String KEY_PREROLL_SKIP_TIME = "firstPrerollAdSkipTime";
    private static final String KEY_WELCOME_AD_SKIP_TIME = "welcomeAdSkipTime";
    private static final String KEY_NUMBER_OF_PREROLLS = "numOfPrerolls";
    private static final String KEY_NUMBER_OF_BRANDING_RETRIES = "branding_retries";
    private static final String KEY_NUMBER_OF_VAST_RETRIES = "numOfVastRetries";

    private static final int DEFAULT_PREROLL_SKIP_TIME = 15;
    private static final int DEFAULT_WELCOME_SKIP_TIME = 15;
    private static final Integer DEFAULT_NUMBER_OF_PREROLLS = 2;
    private static final int DEFAULT_NUMBER_OF_VAST_RETRIES = 1;
    private static final int DEFAULT_NUMBER_OF_BRANDING_RETRIES = 1;

    private static final String KEY_WEB_VIEW_DURATION = "webViewDuration";
    private static final int DEFAULT_LOADING_AD_DURATION = 5;
    /**
     * Name of the preferences file, opened in MODE_PRIVATE so only this app can read it.
     */
    private static final String PREFERENCES_KEY = "application_settings";
    /**
     * Stays 0 until readFromPreferences or readFromSettings runs; both non-private constructors
     * call one of them.
     */
    private int loadingAdDuration;

    private String[] languages = LANGUAGES;

    private boolean isBannerEnabled = DEFAULT_SHOW_BANNER;
    private boolean isWideBoardEnabled = DEFAULT_SHOW_WIDE_BOARD;

    /**
     * Per-language values keyed by a code from languages; a missing key makes the matching getter
     * answer with its default.
     */
    private Map<String, Boolean> isWelcomeAdEnabled = new HashMap<>();
    private Map<String, Boolean> isLoadingAdEnabled = new HashMap<>();
    private Map<String, Integer> preRollAdSkipTime = new HashMap<>();
    private Map<String, Integer> welcomeAdSkipTime = new HashMap<>();
    private Map<String, Integer> numberOfVastRetries = new HashMap<>();
    private Map<String, Integer> numberOfPreRolls = new HashMap<>();
    private Map<String, Integer> numberOfBrandingRetries = new HashMap<>();

    /**
     * Runs after the field initializers, so the maps already exist when reset empties them; the
     * other constructors chain here first.
     */
    private ApplicationPreferences() {
        reset();
    }

    /**
     * Loads a fresh object from the stored file; keys never written yield the defaults, for
     * example a pre-roll skip time of 15 for each language.
     */
    public ApplicationPreferences(Context context) {
        this();
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        readFromPreferences(sharedPreferences);
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Fills each per-language map for en, de, fr and it, so afterwards every getter for those
     * codes answers from storage or the stored default.
     */
    private void readFromPreferences(SharedPreferences sharedPreferences) {
        isBannerEnabled = sharedPreferences.getBoolean(KEY_SHOW_BANNER, DEFAULT_SHOW_BANNER);
        isWideBoardEnabled = sharedPreferences.getBoolean(KEY_SHOW_WIDE_BOARD, DEFAULT_SHOW_WIDE_BOARD);
        loadingAdDuration = sharedPreferences.getInt(KEY_WEB_VIEW_DURATION, DEFAULT_LOADING_AD_DURATION);
        readBooleanArray(isWelcomeAdEnabled, sharedPreferences, KEY_SHOW_WELCOME_AD, DEFAULT_SHOULD_SHOW_WELCOME_AD);
        readIntegerArray(preRollAdSkipTime, sharedPreferences, KEY_PREROLL_SKIP_TIME, DEFAULT_PREROLL_SKIP_TIME);
        readIntegerArray(welcomeAdSkipTime, sharedPreferences, KEY_WELCOME_AD_SKIP_TIME, DEFAULT_WELCOME_SKIP_TIME);
        readIntegerArray(numberOfVastRetries, sharedPreferences, KEY_NUMBER_OF_VAST_RETRIES, DEFAULT_NUMBER_OF_VAST_RETRIES);
        readIntegerArray(numberOfPreRolls, sharedPreferences, KEY_NUMBER_OF_PREROLLS, DEFAULT_NUMBER_OF_PREROLLS);
        readBooleanArray(isLoadingAdEnabled, sharedPreferences, KEY_SHOW_LOADING_AD, DEFAULT_SHOULD_SHOW_LOADING_AD);
        readIntegerArray(numberOfBrandingRetries, sharedPreferences, KEY_NUMBER_OF_BRANDING_RETRIES, DEFAULT_NUMBER_OF_BRANDING_RETRIES);
    }

    /**
     * Copies another Settings into a standalone object by asking it for each value of each listed
     * language; later changes to the source are not seen here.
     */
    ApplicationPreferences(Settings settings) {
        this();
        readFromSettings(settings);
    }

    private void readFromSettings(Settings settings) {
        // Clears the listed maps before copying, so they hold only the values put below.
        reset();
        isBannerEnabled = settings.isBannerEnabled();
        isWideBoardEnabled = settings.isWideBoardEnabled();
        loadingAdDuration = settings.getLoadingAdDuration();
        readFromSettingsBooleans(isWelcomeAdEnabled, settings, Settings::isWelcomeAdEnabled);
        readFromSettingsIntegers(preRollAdSkipTime, settings, Settings::getFirstPreRollAdSkipTime);
        readFromSettingsIntegers(numberOfPreRolls, settings, Settings::getNumberOfPreRolls);
        readFromSettingsIntegers(welcomeAdSkipTime, settings, Settings::getWelcomeAdSkipTime);
        readFromSettingsIntegers(numberOfVastRetries, settings, Settings::getNumberOfVastRetries);
        readFromSettingsBooleans(isLoadingAdEnabled, settings, Settings::isLoadingAdEnabled);
        readFromSettingsIntegers(numberOfBrandingRetries, settings, Settings::getNumberOfBrandingRetries);
    }

    /**
     * Stores callback(settings, language) for each language; the Callback lets one loop serve
     * every getter of that type, such as Settings::isWelcomeAdEnabled.
     */
    private void readFromSettingsBooleans(Map<String, Boolean> map, Settings settings, Callback<Boolean> callback) {
        for (String language : languages) {
            map.put(language, callback.apply(settings, language));
        }
    }

    private void readFromSettingsIntegers(Map<String, Integer> map, Settings settings, Callback<Integer> callback) {
        for (String language : languages) {
            map.put(language, callback.apply(settings, language));
        }
    }

    /**
     * Empties the pre-roll count, welcome, skip-time, VAST and loading-ad maps; each reader then
     * puts a value for every language again.
     */
    private void reset() {
        numberOfPreRolls.clear();
        isWelcomeAdEnabled.clear();
        preRollAdSkipTime.clear();
        welcomeAdSkipTime.clear();
        numberOfVastRetries.clear();
        isLoadingAdEnabled.clear();
    }

    /**
     * Reads key plus language code for each language; an entry of another type stored under that
     * name makes SharedPreferences throw ClassCastException.
     */
    private void readBooleanArray(Map<String, Boolean> values, SharedPreferences sharedPreferences, String key, Boolean defaultValue) {
        for (String language : languages) {
            values.put(language, sharedPreferences.getBoolean(createLanguageKey(key, language), defaultValue));
        }
    }

    /**
     * Same as readBooleanArray for int values; the Integer default is unboxed for getInt, so it
     * must not be null.
     */
    private void readIntegerArray(Map<String, Integer> values, SharedPreferences sharedPreferences, String key, Integer defaultValue) {
        for (String language : languages) {
            values.put(language, sharedPreferences.getInt(createLanguageKey(key, language), defaultValue));
        }
    }

    /**
     * Writes each value obtained through this object's own getters under the same key names the
     * readers use; apply updates memory at once and writes to disk in the background.
     */
    public void save(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(KEY_SHOW_BANNER, isBannerEnabled());
        editor.putBoolean(KEY_SHOW_WIDE_BOARD, isWideBoardEnabled());
        editor.putInt(KEY_WEB_VIEW_DURATION, getLoadingAdDuration());
        putBoolean(editor, KEY_SHOW_WELCOME_AD, this, Settings::isWelcomeAdEnabled);
        putIntegers(editor, KEY_PREROLL_SKIP_TIME, this, Settings::getFirstPreRollAdSkipTime);
        putIntegers(editor, KEY_WELCOME_AD_SKIP_TIME, this, Settings::getWelcomeAdSkipTime);
        putIntegers(editor, KEY_NUMBER_OF_VAST_RETRIES, this, Settings::getNumberOfVastRetries);
        putIntegers(editor, KEY_NUMBER_OF_PREROLLS, this, Settings::getNumberOfPreRolls);
        putBoolean(editor, KEY_SHOW_LOADING_AD, this, Settings::isLoadingAdEnabled);
        putIntegers(editor, KEY_NUMBER_OF_BRANDING_RETRIES, this, Settings::getNumberOfBrandingRetries);
        editor.apply();
    }

    /**
     * Loops over the language list, storing callback(settings, language) under key plus language
     * code; save passes this object as settings.
     */
    private void putIntegers(SharedPreferences.Editor editor, String key, Settings settings, Callback<Integer> callback) {
        for (String language : languages) {
            editor.putInt(createLanguageKey(key, language), callback.apply(settings, language));
        }
    }

    private void putBoolean(SharedPreferences.Editor editor, String key, Settings settings, Callback<Boolean> callback) {
        for (String language : languages) {
            editor.putBoolean(createLanguageKey(key, language), callback.apply(settings, language));
        }
    }

    /**
     * Plain concatenation with no separator: KEY_NUMBER_OF_PREROLLS and "de" give
     * "numOfPrerollsde".
     */
    private String createLanguageKey(String key, String language) {
        return key + language;
    }

    /**
     * Falls back to true when the language has no entry, for example a code outside LANGUAGES.
     */
    @Override
    public boolean isWelcomeAdEnabled(String language) {
        return getBoolean(isWelcomeAdEnabled, language, DEFAULT_SHOULD_SHOW_WELCOME_AD);
    }

    @Override
    public boolean isLoadingAdEnabled(String language) {
        return getBoolean(isLoadingAdEnabled, language, DEFAULT_SHOULD_SHOW_LOADING_AD);
    }

    @Override
    public int getFirstPreRollAdSkipTime(String language) {
        return getInteger(preRollAdSkipTime, language, DEFAULT_PREROLL_SKIP_TIME);
    }

    @Override
    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    @Override
    public boolean isWideBoardEnabled() {
        return isWideBoardEnabled;
    }

    @Override
    public int getWelcomeAdSkipTime(String language) {
        return getInteger(welcomeAdSkipTime, language, DEFAULT_WELCOME_SKIP_TIME);
    }

    @Override
    public int getNumberOfVastRetries(String language) {
        return getInteger(numberOfVastRetries, language, DEFAULT_NUMBER_OF_VAST_RETRIES);
    }

    @Override
    public int getNumberOfBrandingRetries(String language) {
        return getInteger(numberOfBrandingRetries, language, DEFAULT_NUMBER_OF_BRANDING_RETRIES);
    }

    @Override
    public int getLoadingAdDuration() {
        return loadingAdDuration;
    }

    @Override
    public int getNumberOfPreRolls(String language) {
        return getInteger(numberOfPreRolls, language, DEFAULT_NUMBER_OF_PREROLLS);
    }

    /**
     * Returns the map entry when one exists and is non-null, otherwise defaultValue; the language
     * list holds no null, so a null language also yields the default.
     */
    private boolean getBoolean(Map<String, Boolean> values, String language, boolean defaultValue) {
        boolean value = defaultValue;
        if (values.containsKey(language) && language != null) {
            Boolean valueAsBoolean = values.get(language);
            if (valueAsBoolean != null) {
                value = valueAsBoolean;
            }
        }
        return value;
    }

    /**
     * Same lookup for Integer maps: asking preRollAdSkipTime for "es" finds no key, so the result
     * is the default of 15.
     */
    private int getInteger(Map<String, Integer> values, String language, int defaultValue) {
        int value = defaultValue;
        if (values.containsKey(language)) {
            Integer valueAsInteger = values.get(language);
            if (valueAsInteger != null) {
                value = valueAsInteger;
            }
        }
        return value;
    }

    /**
     * Reads one per-language value from a Settings; method references such as
     * Settings::getNumberOfPreRolls fit it, with their int results boxed to Integer.
     */
    private interface Callback<T> {
        T apply(Settings settings, String language);
    }
}
