/*
 * Shows the about screen with an up button and fills the version line from the build constants.
 */
package ch.rentevel.activity;

import android.os.Bundle;
import android.widget.TextView;

import ch.rentevel.BuildConfig;
import ch.rentevel.R;

/**
 * Shows the app name and the version of this build.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        setupToolbar(true, R.string.title_activity_about);

        TextView version = findViewById(R.id.about_version);
        // The version name and the version code are passed as the first and second format
        // arguments of version_information.
        version.setText(getString(R.string.version_information, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
    }
}
