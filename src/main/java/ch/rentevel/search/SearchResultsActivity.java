/*
 * Shows search results in a web view, building the page URL from the query that arrives in an
 * ACTION_SEARCH intent. handleIntent runs from onCreate and again from onNewIntent for later
 * searches. It stores the trimmed query, sets the title, builds the URL and loads the page. The
 * query "tbdev" instead opens the developer settings and closes this screen. onResume loads the
 * page again only when the inherited shouldLoadPage flag is set and the query is non-empty.
 */
package ch.rentevel.search;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.DevSettingsActivity;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.webview.WebViewActivity;

public class SearchResultsActivity extends WebViewActivity {

    /**
     * Holds the last searched text. It stays null until an ACTION_SEARCH intent arrives, and
     * onResume checks for that.
     */
    private String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setContentView(R.layout.web_view_layout);

        getReferences();

        Intent intent = getIntent();
        handleIntent(intent);

        disableLeftDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate, so the bare query shown here replaces the formatted title
        // set in handleIntent.
        if(getSupportActionBar() != null && query != null) {
            getSupportActionBar().setTitle(query);
        }

        // The flag is cleared before loading, so the page loads at most once for each time the
        // flag is set.
        if(shouldLoadPage && query != null && !query.equalsIgnoreCase("")) {
            shouldLoadPage = false;
            loadWebView();
        }
    }

    @Override
    protected void getReferences() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void generateUrl() {
        // The query is URL-encoded before it is appended, so for example "a b" becomes "a%20b".
        // LanguageManager then adjusts the finished URL for the current language.
        url = LanguageManager.getUrlForLanguage(RentevelApplication.getHostname() + "/search/global/index.php?search=" + Uri.encode(query) );
    }

    @Override
    protected void onNewIntent(Intent intent){
        // A new search sent to this running activity is handled in place, without the content view
        // being set up again.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY).trim();

            // Hidden entry point to the developer settings
            if(query.equalsIgnoreCase("tbdev")) {
                Toast.makeText(this, "You are seeing Dev settings page", Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, DevSettingsActivity.class));
                // The activity finishes and returns at once, so no web page is built or loaded for
                // this query.
                finish();
                return;
            }

            if(getSupportActionBar() != null) getSupportActionBar().setTitle(getString(R.string.search_result_title, query));

            // The URL must be set before initWebView and loadWebView run.
            generateUrl();

            initWebView();
            loadWebView();
        }
    }

}
