/*
 * Checks that the API base URL comes from the build config until the local backend is started, and
 * that the instance getter and the static getHostname then both return the backend's address.
 */
package ch.rentevel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RentevelApplicationTest {

    @Test
    public void theLocalEnvironmentUsesTheAddressOnThisMachineForApiAndWebPages() throws Exception {
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        assertEquals(BuildConfig.API_BASE_URL, app.getApiBaseUrl());

        BackendStandIn backend = LocalBackend.start();
        try {
            assertEquals(backend.baseUrl(), app.getApiBaseUrl());
            assertEquals(backend.baseUrl(), RentevelApplication.getHostname());
        } finally {
            backend.stop();
        }
    }
}
