/*
 * Supplies the preroll video ad configuration. Retry count, skip time and the second-preroll
 * switch are read from the application's Settings on every call, keyed by the default locale's
 * language code, such as "de". The target key and retry delay stay fixed per instance.
 */
package ch.rentevel.new_ad.video.prerolls;

import android.content.Context;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.Settings;
import ch.rentevel.new_ad.video.VideoAdConfig;

import java.util.Locale;

public class PrerollAdConfig implements VideoAdConfig {

    private static final int DELAY_BETWEEN_RETRIES = 500;

    private final Settings settings;
    private String targetKey;

    private PrerollAdConfig(Settings settings) {
        this.settings = settings;
    }

    /**
     * The cast requires the application context to be a RentevelApplication, or this throws
     * ClassCastException.
     */
    public PrerollAdConfig(String targetKey, Context context) {
        this(((RentevelApplication) context.getApplicationContext()).getApplicationPreferences());
        this.targetKey = targetKey;
    }

    @Override
    public int numberOfRetriesIfFail() {
        // The language is read again on each call, so a locale change between calls can change the
        // retry count.
        return settings.getNumberOfVastRetries(Locale.getDefault().getLanguage());
    }

    @Override
    public String getTargetKey() {
        return targetKey;
    }

    @Override
    public int getSkipDurationFromServer() {
        return settings.getFirstPrerollAdSkipTime(Locale.getDefault().getLanguage());
    }

    @Override
    public int getNumberOfPrerolls() {
        // A true second-preroll setting for the current language gives 2; anything else gives 1.
        return settings.isSecondPrerollEnabled(Locale.getDefault().getLanguage()) ? 2 : 1;
    }

    public int delayBetweenRetries() {
        return DELAY_BETWEEN_RETRIES;
    }
}
