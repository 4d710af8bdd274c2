/*
 * Holds the backend's app configuration as Jackson fills it: three global values and a map of
 * per-language settings. Each per-language getter goes through forLanguage. That method picks the
 * entry for the language code or falls back to a fresh LanguageSettings with its field defaults,
 * so a caller always gets a value. Unknown JSON fields are ignored at both levels.
 */
package ch.rentevel.application;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The app configuration the backend serves (ApplicationSettingsClient):
 * {banner_enabled, wideboard_enabled, loading_ad_duration, languages: {"de": {welcome_ad_enabled,
 * loading_ad_enabled, welcome_ad_skip_time, first_preroll_skip_time, number_of_prerolls,
 * number_of_branding_retries, number_of_vast_retries}, ...}}. A missing value, or a language
 * without an entry, gives the same default as ApplicationPreferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationSettings implements Settings {

    @JsonProperty("banner_enabled")
    private boolean bannerEnabled = false;

    @JsonProperty("wideboard_enabled")
    private boolean wideBoardEnabled = false;

    /**
     * A global value, not a per-language one. It stays 5 when the JSON leaves it out.
     */
    @JsonProperty("loading_ad_duration")
    private int loadingAdDuration = 5;

    /**
     * Keyed by the JSON object's keys, such as "de". forLanguage also copes with this map being
     * null.
     */
    @JsonProperty("languages")
    private Map<String, LanguageSettings> languages = new HashMap<>();

    /**
     * Defaults hold field by field. For example, an entry that sends only welcome_ad_skip_time
     * still keeps welcomeAdEnabled true and numberOfPreRolls 2.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class LanguageSettings {
        @JsonProperty("welcome_ad_enabled")
        boolean welcomeAdEnabled = true;

        @JsonProperty("loading_ad_enabled")
        boolean loadingAdEnabled = false;

        @JsonProperty("welcome_ad_skip_time")
        int welcomeAdSkipTime = 15;

        @JsonProperty("first_preroll_skip_time")
        int firstPreRollAdSkipTime = 15;

        @JsonProperty("number_of_prerolls")
        int numberOfPreRolls = 2;

        @JsonProperty("number_of_branding_retries")
        int numberOfBrandingRetries = 1;

        @JsonProperty("number_of_vast_retries")
        int numberOfVastRetries = 1;
    }

    /**
     * A null language, a null map or a missing key all give a new LanguageSettings. For example,
     * with only "de" sent, isWelcomeAdEnabled("fr") returns true and getNumberOfPreRolls("fr")
     * returns 2. The lookup matches the key exactly, so "DE" does not find "de".
     */
    private LanguageSettings forLanguage(String language) {
        LanguageSettings settings = language == null || languages == null ? null : languages.get(language);
        return settings != null ? settings : new LanguageSettings();
    }

    @Override
    public int getLoadingAdDuration() {
        return loadingAdDuration;
    }

    @Override
    public boolean isLoadingAdEnabled(String language) {
        return forLanguage(language).loadingAdEnabled;
    }

    @Override
    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    @Override
    public boolean isWelcomeAdEnabled(String language) {
        return forLanguage(language).welcomeAdEnabled;
    }

    @Override
    public int getWelcomeAdSkipTime(String language) {
        return forLanguage(language).welcomeAdSkipTime;
    }

    @Override
    public int getFirstPreRollAdSkipTime(String language) {
        return forLanguage(language).firstPreRollAdSkipTime;
    }

    @Override
    public int getNumberOfPreRolls(String language) {
        return forLanguage(language).numberOfPreRolls;
    }

    @Override
    public int getNumberOfBrandingRetries(String language) {
        return forLanguage(language).numberOfBrandingRetries;
    }

    @Override
    public int getNumberOfVastRetries(String language) {
        return forLanguage(language).numberOfVastRetries;
    }

    @Override
    public boolean isWideBoardEnabled() {
        return wideBoardEnabled;
    }
}
