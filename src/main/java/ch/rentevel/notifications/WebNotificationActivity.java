/*
 * Shows a web page whose URL arrives in the launching intent under URL_TO_OPEN. It reuses the base
 * web view screen, adds an up button and disables the left drawer.
 */
package ch.rentevel.notifications;

import android.os.Bundle;
import android.webkit.WebView;

import ch.rentevel.R;
import ch.rentevel.webview.WebViewActivity;

public class WebNotificationActivity extends WebViewActivity {

    public static final String URL_TO_OPEN = "ch.rentevel.notifications.url_to_open";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The layout must be set before getReferences, because findViewById would return null
        // without it, and both steps must come before initWebView.
        setContentView(R.layout.web_view_layout);
        getReferences();
        generateUrl();
        initWebView();
        disableLeftDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldLoadPage) {
            loadWebView();
            // Clearing the flag keeps later resumes from loading the page again.
            shouldLoadPage = false;
        }
    }

    @Override
    protected void getReferences() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void generateUrl() {
        url = getIntent().getStringExtra(URL_TO_OPEN);
    }
}
