/*
 * Drives the environment spinner of the developer settings screen and checks the host the app uses
 * after each choice. Index 1 selects the dev environment and its host; index 0 goes back to live
 * and the build config's API address.
 */
package ch.rentevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.BuildConfig;
import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.webview.Utils;

@RunWith(RobolectricTestRunner.class)
public class DevSettingsActivityTest {

    @Test
    public void choosingAnEnvironmentSwitchesTheHostsTheAppUses() {
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        DevSettingsActivity activity = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        Spinner environments = activity.findViewById(R.id.backend_server);

        // The spinner reports a selection through a callback posted to the main looper, so the
        // looper is idled before the asserts run.
        environments.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dev", app.getEnvironment());
        assertEquals(Utils.HOSTNAME_DEV, RentevelApplication.getHostname());

        environments.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("live", app.getEnvironment());
        assertEquals(BuildConfig.API_BASE_URL, app.getApiBaseUrl());
    }
}
