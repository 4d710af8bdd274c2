/*
 * Covers the in-app web screen and the smart TV page against a local backend. The first test
 * checks that the activity loads the given URL with the app's API key header, and loads each
 * followed link itself with that header again. It also checks that the activity finishes with an
 * error toast when no URL is given. The second test fetches the pairing page itself, using the
 * headers and the session cookie the WebView would send.
 */
package ch.rentevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class InAppWebActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend, and the @After method stops it even when the test fails.
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pageAndFollowedLinksLoadWithTheAppsHeaders() {
        String privacy = backend.baseUrl() + "/en/mobile/privacy";
        InAppWebActivity page = Robolectric.buildActivity(InAppWebActivity.class,
                new Intent(app, InAppWebActivity.class).putExtra(InAppWebActivity.URL, privacy)).setup().get();
        WebView web = page.findViewById(R.id.ad_web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(privacy, shadow.getLastLoadedUrl());
        assertEquals("YOUR_API_KEY", shadow.getLastAdditionalHttpHeaders().get("X-Rentevel-ApiKey"));

        String terms = backend.baseUrl() + "/en/mobile/agb";
        // Calling the client's method directly stands for the user tapping a link. The asserts
        // below show that the activity loads the link itself and adds the header again.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, terms);
        assertEquals(terms, shadow.getLastLoadedUrl());
        assertEquals("YOUR_API_KEY", shadow.getLastAdditionalHttpHeaders().get("X-Rentevel-ApiKey"));

        // Without the URL extra, the activity finishes at once and shows the generic error toast.
        InAppWebActivity noUrl = Robolectric.buildActivity(InAppWebActivity.class).setup().get();
        assertTrue(noUrl.isFinishing());
        assertEquals(app.getString(R.string.general_error_happened), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smartTvPageShowsTheUsersPairingCode() throws Exception {
        backend.registerUser("sam", "secret12", "sam@example.org");
        // blockingFirst waits for the login to finish, so the session exists before the screen
        // opens.
        app.getApplicationComponent().getAuthenticationManager().login("sam", "secret12").blockingFirst();
        SmartTvActivity smartTv = Robolectric.buildActivity(SmartTvActivity.class).setup().get();

        ShadowWebView shadow = shadowOf((WebView) smartTv.findViewById(R.id.web_view));
        assertEquals(backend.baseUrl() + "/en/tv/pairing/", shadow.getLastLoadedUrl());
        // Robolectric's WebView only records the URLs it is asked to load and fetches nothing, so
        // the test requests the page itself with the same headers and the cookie stored for the
        // backend.
        HttpURLConnection page = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        shadow.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(backend.baseUrl()));
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // (?s) lets the dot match newlines. The pattern needs exactly six digits inside the
            // bold tags after the user's name.
            assertTrue(html, html.matches("(?s).*Pairing code for sam: <b>\\d{6}</b>.*"));
        }
    }
}
