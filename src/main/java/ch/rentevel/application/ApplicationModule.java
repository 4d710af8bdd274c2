/*
 * Dagger module that supplies app-wide objects built from the RentevelApplication and
 * LanguageManager passed to its constructor. Context and the default SharedPreferences come from
 * the application context, Settings from the application's getApplicationPreferences, and
 * DownloadManager from the injected Context's system service. Application and RentevelApplication
 * are both bound to the same stored object, while KeyboardManager is created anew on every call.
 * The generated factories call these methods and reject a null result.
 */
package ch.rentevel.application;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ch.rentevel.RentevelApplication;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.common.LanguageManager;

import dagger.Provides;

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
    Settings providesSettings() {
        return application.getApplicationPreferences();
    }

    /**
     * The Context argument is resolved through providesContext, so this looks up the service on
     * the application context; the cast expects DOWNLOAD_SERVICE to yield a DownloadManager.
     */
    @Provides
    DownloadManager provideDownloadManager(final Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
