/*
 * Copies the night-mode bits of a Configuration into both the global flag and AppCompat's default
 * night mode.
 */
package ch.rentevel.settings;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import ch.rentevel.RentevelApplication;

public class DarkModeConfig {

    public static void setAppDarkModeConfig(Configuration configuration) {
        // Only YES and NO are handled; any other masked value, such as undefined, leaves both the
        // flag and the AppCompat mode unchanged.
        switch (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                RentevelApplication.isNightModeOn = true;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                RentevelApplication.isNightModeOn = false;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
    }
}
