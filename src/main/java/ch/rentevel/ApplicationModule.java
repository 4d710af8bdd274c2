/*
 * Supplies app-wide dependencies through @Provides methods, each called by a matching factory
 * class whose get() invokes it. Context, SharedPreferences and DownloadManager all come from the
 * application context, and DownloadManager gets that Context as a parameter instead of reading the
 * field. KeyboardManager and GrayLogClient are built fresh on every call, while the application
 * and language manager are the objects the constructor stored.
 */
package ch.rentevel;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ch.rentevel.common.KeyboardManager;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.log.GrayLogClient;

import dagger.Provides;

/**
 * Binds app-wide objects. Application and RentevelApplication both resolve to the one instance
 * passed in, and LanguageManager is always the instance handed to the constructor.
 */
@dagger.Module
public class ApplicationModule {

    protected RentevelApplication application;
    private LanguageManager languageManager;

    public ApplicationModule(RentevelApplication application, LanguageManager languageManager) {
        this.application = application;
        this.languageManager = languageManager;
    }

    @Provides
    Context providesContext() {
        // The application context lives as long as the process, so holders don't tie themselves to
        // an activity.
        return application.getApplicationContext();
    }

    @Provides
    SharedPreferences providesSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
    }

    @Provides
    Application providesApplication() {
        return application;
    }

    @Provides
    RentevelApplication providesRentevel() {
        return application;
    }

    @Provides
    KeyboardManager provideKeyboardManager() {
        return new KeyboardManager();
    }

    @Provides
    LanguageManager provideLanguageManager() {
        return languageManager;
    }

    @Provides
    GrayLogClient provideGrayLog() {
        return new GrayLogClient("http://graylog.example:12210/gelf", "Rentevel Android");
    }

    @Provides
    DownloadManager provideDownloadManager(final Context context) {
        // getSystemService can return null, and the factory's null check then throws.
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
