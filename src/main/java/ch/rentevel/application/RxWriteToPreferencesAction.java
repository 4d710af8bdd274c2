package ch.rentevel.application;

import android.content.Context;

import io.reactivex.functions.Function;

/**
 * Stores fetched settings in the "application_settings" preferences and passes on the stored
 * copy, so the next start reads them before any fetch.
 */
public class RxWriteToPreferencesAction implements Function<Settings, Settings> {

    private final Context context;

    public RxWriteToPreferencesAction(Context context) {
        this.context = context;
    }

    @Override
    public Settings apply(Settings settings) {
        ApplicationPreferences preferences = new ApplicationPreferences(settings);
        preferences.save(context);
        return preferences;
    }
}
