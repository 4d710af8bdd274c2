package ch.rentevel.testing;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import ch.rentevel.RentevelApplication;
import ch.rentevel.common.Preferences;
import standin.api.BackendStandIn;

/**
 * Starts the backend stand-in on a free loopback port and points the app at it: environment
 * "local" and the stand-in's address, in the preferences the app reads when it builds its
 * Retrofit.
 */
public final class LocalBackend {

    private LocalBackend() {
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = BackendStandIn.start(0);
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(RentevelApplication.PREFERENCE_KEY_ENVIRONMENT, RentevelApplication.ENVIRONMENT_LOCAL)
                .putString(RentevelApplication.PREFERENCE_KEY_LOCAL_BACKEND_URL, backend.baseUrl())
                .commit();
        return backend;
    }
}
