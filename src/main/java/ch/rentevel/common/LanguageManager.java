package ch.rentevel.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Holds the app language chosen in the settings (one of R.array.settings_languages_codes) and
 * applies it to resources. Without a choice, the device language is used when the app supports
 * it, German otherwise.
 */
public class LanguageManager {

    static final String KEY_SELECTED_LANGUAGE = "selected_language";
    private static final String DEFAULT_LANGUAGE = "de";
    private static final String LANGUAGE_PLACEHOLDER = "{lang}";

    private final Context context;
    private final Preferences preferences;
    private final List<String> supportedLanguages;

    public LanguageManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = new Preferences(this.context);
        this.supportedLanguages = Arrays.asList(this.context.getResources().getStringArray(R.array.settings_languages_codes));
    }

    public String getSelectedLanguage() {
        String selected = preferences.get(KEY_SELECTED_LANGUAGE, (String) null);
        if (selected != null) {
            return selected;
        }
        String deviceLanguage = Locale.getDefault().getLanguage();
        return supportedLanguages.contains(deviceLanguage) ? deviceLanguage : DEFAULT_LANGUAGE;
    }

    public String getSelectedLanguageIsoCode() {
        return new Locale(getSelectedLanguage()).getLanguage();
    }

    /**
     * Stores the choice and applies it to the application's resources.
     */
    public void selectLanguage(String language) {
        if (!supportedLanguages.contains(language)) {
            throw new IllegalArgumentException("Unsupported language: " + language);
        }
        preferences.save(KEY_SELECTED_LANGUAGE, language);
        createContext(language);
    }

    /**
     * Applies the language to the default locale and to the application's resources.
     */
    @SuppressWarnings("deprecation")
    public void createContext(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources are in the given language, e.g. for attachBaseContext.
     */
    public Context createContext(Context base, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    public String getPhraseBasedOnSelectedLanguage(@StringRes int id) {
        return createContext(context, getSelectedLanguage()).getString(id);
    }

    /**
     * Puts the selected language in place of "{lang}".
     */
    public static String getUrlForLanguage(String urlWithLanguagePlaceholder) {
        String language = RentevelApplication.getInstance().getLanguageManager().getSelectedLanguage();
        return urlWithLanguagePlaceholder.replace(LANGUAGE_PLACEHOLDER, language);
    }
}
