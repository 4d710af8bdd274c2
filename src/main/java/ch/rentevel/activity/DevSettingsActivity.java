/*
 * Shows developer settings: a spinner picks the backend environment, which is stored through the
 * application object; text views show the version name, version code and build type; a check box
 * toggles a test flag kept in private shared preferences. The nested DevPreferences reads and
 * writes flags in one preference file. The static initOneSkySdk configures the screenshot helper
 * and starts capturing only when that file's screenshot flag is set.
 */
package ch.rentevel.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import ch.rentevel.BuildConfig;
import ch.rentevel.R;

import com.oneskyapp.screenshot.OneSkyScreenshotHelper;

import java.util.Arrays;

public class DevSettingsActivity extends BaseActivity {
    /**
     * The spinner's positions index this array, both for the initial selection and when a new pick
     * is stored.
     */
    private final String[] availableEnvironments = {"live", "dev"};

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_settings_activity);
        setupToolbar();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, availableEnvironments);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner backendServer = (Spinner)findViewById(R.id.backend_server);
        if (backendServer != null) {
            backendServer.setAdapter(adapter);
            // indexOf gives -1 when the stored environment matches neither entry.
            int selection = Arrays.asList(availableEnvironments).indexOf(getRentevelApplication().getEnvironment());
            backendServer.setSelection(selection);

            // remember the selected environment once a selection has been made
            backendServer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter wraps this same array, so the position maps straight back to a
                    // string; for example, position 1 stores "dev".
                    getRentevelApplication().setEnvironment(availableEnvironments[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // set version info
        String appVersionText = "VersionName: " + BuildConfig.VERSION_NAME + ", VersionCode: " + BuildConfig.VERSION_CODE;
        TextView version = (TextView)findViewById(R.id.version);
        if (version != null) {
            version.setText(appVersionText);
        }
        TextView buildType = (TextView)findViewById(R.id.buildType);
        if (buildType != null) {
            buildType.setText("Build type: " + BuildConfig.BUILD_TYPE);
        }

        CheckBox useVastTestUrl = (CheckBox)findViewById(R.id.test_vast);
        // The box gets its initial state before the listener is attached, so setting that state
        // causes no write.
        useVastTestUrl.setChecked(DevPreferences.isTestVastEnabled(getApplicationContext()));
        useVastTestUrl.setOnCheckedChangeListener((button, isChecked) -> {
            DevPreferences.enableUsingOfTestVast(isChecked, getApplicationContext());
        });
    }

    /**
     * Static, so it can run with only an Application. The helper settings are applied on every
     * call, but capturing starts only if the stored screenshot flag is true, and that flag reads
     * as false when it was never set.
     */
    public static void initOneSkySdk(Application application) {
        OneSkyScreenshotHelper.getHelper().setApiKey("YOUR_ONESKY_API_KEY");
        OneSkyScreenshotHelper.getHelper().setApiSecret("YOUR_ONESKY_API_SECRET");
        OneSkyScreenshotHelper.getHelper().setProjectId("YOUR_ONESKY_PROJECT_ID");
        OneSkyScreenshotHelper.getHelper().setDebug(true);
        if (DevPreferences.isOneSkyScreenshootsEnabled(application.getApplicationContext())) {
            OneSkyScreenshotHelper.getHelper().startCapturing(application, R.string.class, R.array.class);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without calling super or inflating a menu resource, so no items are added
        // here.
        return true;
    }

    /**
     * Helpers over one private preference file. MODE_PRIVATE resolves through the enclosing
     * activity's Context inheritance, and an absent key reads as false.
     */
    public static class DevPreferences {
        private static final String PREFERENCES_NAME = "dev_preferences";
        private static final String KEY_ONESKY_SCREENSHOOT = "onesky_screenshoot";
        private static final String KEY_TEST_VAST = "test_vast";

        static boolean isOneSkyScreenshootsEnabled(Context context) {
            return context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE)
                    .getBoolean(KEY_ONESKY_SCREENSHOOT, false);
        }

        /**
         * apply() updates the in-memory value at once and writes to disk in the background, so an
         * immediate isTestVastEnabled call sees the new value.
         */
        static void enableUsingOfTestVast(boolean enabled, Context context) {
            context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE)
                    .edit().putBoolean(KEY_TEST_VAST, enabled).apply();
        }

        static boolean isTestVastEnabled(Context context) {
            return context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE)
                    .getBoolean(KEY_TEST_VAST, false);
        }
    }
}
