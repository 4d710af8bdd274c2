/*
 * Drives SearchResultsActivity, which shows search results in a WebView, against a local backend.
 * The main test checks the loaded URL and action bar title for a query, fetches the page's HTML
 * itself to find its links, and hands those links to the WebView's client to see which activity
 * each one starts: a detail link opens BroadcastDetailsActivity with the broadcast id, and a
 * station link opens TvGuideByStationActivity with the station id. A second test checks that the
 * developer word, here in lower case, opens the developer settings and finishes the activity.
 */
package ch.rentevel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.DevSettingsActivity;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.testing.BackendCalls;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.webview.WebViewActivityTest;
import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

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

    /** As the drawer's search box (navigation/SearchMenuWidget) starts it. */
    private SearchResultsActivity search(String query) {
        // ACTION_SEARCH with the query in the QUERY extra is the intent the activity reads its
        // search from.
        Intent intent = new Intent(app, SearchResultsActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        // setup drives create, start and resume, so the page load has been requested when this
        // returns.
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    @Test
    public void theSearchPageOfTheChosenHostListsTheMatchingBroadcastsAndATappedResultOpensItsScreen() throws Exception {
        // The query has spaces around it; the expected URL and title show it trimmed, with the
        // inner space encoded as %20.
        SearchResultsActivity activity = search(" Evening News ");

        WebView webView = activity.findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "/search/global/index.php?search=Evening%20News", url);
        assertEquals("Evening News", activity.getSupportActionBar().getTitle().toString());
        // Robolectric's WebView loads nothing, so the test fetches the page itself with the extra
        // headers the activity passed along.
        String html = WebViewActivityTest.fetch(url, shadowOf(webView).getLastAdditionalHttpHeaders(), null);
        // A link with the app's detail scheme; what follows the scheme is the broadcast id.
        String detail = WebViewActivityTest.link(html, "rentevel-app-detail://");
        // Asking the backend for that id must give Evening News, so the link belongs to a matching
        // result.
        assertEquals("Evening News", BackendCalls.get(backend, "/epg/broadcasts/" + detail.substring("rentevel-app-detail://".length()), null)
                .path("title").asText());

        // a tap hands the link to the web view's client
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // true means the client handled the link itself instead of letting the WebView load it,
        // here by starting the details screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, detail));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Long.parseLong(detail.substring("rentevel-app-detail://".length())), BroadcastDetailsActivity.extractBroadcastId(details));
        String station = WebViewActivityTest.link(html, "/tv-guide/channels/");
        // The station link is a path, so the base URL is prepended to form the full page URL the
        // client sees.
        assertTrue(client.shouldOverrideUrlLoading(webView, backend.baseUrl() + station));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvGuideByStationActivity.class.getName(), guide.getComponent().getClassName());
        // STATION_ID must carry the number after the channels path; 0 is only the default for a
        // missing extra.
        assertEquals(Long.parseLong(station.substring("/tv-guide/channels/".length())), guide.getLongExtra("STATION_ID", 0));
    }

    @Test
    public void theDeveloperWordOpensTheDeveloperSettings() {
        // Lower case here, where the other search test uses upper case, so the word is matched
        // either way.
        SearchResultsActivity activity = search("tbdev");

        assertEquals(DevSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
