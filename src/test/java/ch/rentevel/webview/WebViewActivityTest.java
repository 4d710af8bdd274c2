/*
 * Robolectric tests of the web view screen against a local backend. Robolectric's WebView fetches
 * no pages, so the tests read from its shadow the URL and headers the screen handed it. They fetch
 * that page themselves with fetch, pull out links with link, and feed those links to the screen's
 * WebViewClient to see which ones open native screens. One test opens the plus shop as a logged-in
 * user and follows its thank-you link to the native finish screen. The other opens the channel
 * ordering page and follows a station link, an app detail link and an ordinary page link.
 */
package ch.rentevel.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.shop.ProductFinishPageActivity;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** What the web host answers for the URL, headers and cookie the app handed its WebView. */
    public static String fetch(String url, Map<String, String> headers, String cookie) throws IOException {
        // Sends the WebView's extra headers and, when given, the cookie, so the backend answers as
        // it would to the WebView; any status other than 200 fails with the URL as the message.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(connection::setRequestProperty);
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String link(String html, String containing) {
        // Takes the first href whose value contains the quoted text; for example,
        // "/shop/thank_you" matches href="/en/shop/thank_you?x" and returns /en/shop/thank_you?x.
        // If nothing matches, the assertion fails.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(containing) + "[^\"]*)\"").matcher(html);
        assertTrue("no link with " + containing, m.find());
        return m.group(1);
    }

    private WebViewActivity follow(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void shopPageShowsTheUsersPlanAndItsOrderLinkEndsInTheNativeThankYouPage() throws Exception {
        backend.registerUser("wanda", "secret12", "wanda@example.org");
        app.getApplicationComponent().getAuthenticationManager().login("wanda", "secret12").blockingFirst();
        WebViewActivity.startPlusShop(app);
        // The shop is started from the application context, so its intent is read from the app's
        // shadow and then built into an activity.
        WebViewActivity shop = follow(shadowOf(app).getNextStartedActivity());

        WebView web = shop.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "/en/shop/addx/plus", url);
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals("Rentevel/12.5.1", headers.get("android-user-agent"));
        // The cookie is read from the shared CookieManager for the backend's host, so the page is
        // fetched with the app's session and can name the user's plan.
        String html = fetch(url, headers, CookieManager.getInstance().getCookie(backend.baseUrl()));
        assertTrue(html, html.contains("wanda, your plan: free"));

        WebViewClient client = shadow.getWebViewClient();
        // The link is relative, so the base URL is prepended; true means the client handles the
        // load itself instead of leaving it to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, backend.baseUrl() + link(html, "/shop/thank_you")));
        assertEquals(ProductFinishPageActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void stationAndDetailLinksOpenTheAppsScreensOtherLinksStayInThePage() throws Exception {
        Intent sorting = new Intent(app, WebViewActivity.class).putExtra("content_id", WebViewCreator.CHANNELS_ORDER_WEB_VIEW);
        WebViewActivity stations = follow(sorting);
        WebView web = stations.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(backend.baseUrl() + "/en/sender", shadow.getLastLoadedUrl());
        String html = fetch(shadow.getLastLoadedUrl(), shadow.getLastAdditionalHttpHeaders(), null);
        WebViewClient client = shadow.getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, backend.baseUrl() + link(html, "/tv-guide/channels/102")));
        Intent guide = shadowOf(stations).getNextStartedActivity();
        assertEquals(TvGuideByStationActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(102L, guide.getLongExtra("STATION_ID", 0));

        // The detail link uses a custom scheme, so it is taken from another page and passed on
        // unchanged.
        String tips = fetch(backend.baseUrl() + "/en/programm/tipps", shadow.getLastAdditionalHttpHeaders(), null);
        String detail = link(tips, "rentevel-app-detail://");
        assertTrue(client.shouldOverrideUrlLoading(web, detail));
        Intent details = shadowOf(stations).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), details.getComponent().getClassName());

        String terms = backend.baseUrl() + "/en/mobile/agb";
        // For an ordinary page the client still returns true, but it loads the URL into the same
        // WebView with the app's headers, and the screen stays open.
        assertTrue(client.shouldOverrideUrlLoading(web, terms));
        assertEquals(terms, shadow.getLastLoadedUrl());
        assertEquals("Rentevel/12.5.1", shadow.getLastAdditionalHttpHeaders().get("android-user-agent"));
        assertFalse(stations.isFinishing());
    }
}
