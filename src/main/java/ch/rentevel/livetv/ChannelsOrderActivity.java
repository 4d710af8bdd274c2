/*
 * Shows one fixed web page inside a WebView, built on WebViewActivity. onCreate sets the layout
 * and action bar, then calls getReferences, initWebView, generateUrl and loadWebView in that
 * order. The overrides below fill the base class's webView and url fields at their place in that
 * sequence.
 */
package ch.rentevel.livetv;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import ch.rentevel.R;
import ch.rentevel.webview.WebViewActivity;

public class ChannelsOrderActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before getReferences runs, because findViewById only searches the
        // current content view and would return null without it.
        setContentView(R.layout.web_view_layout);
        // getSupportActionBar can be null when the theme has no action bar, so the up-navigation
        // setup is skipped in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }

        getReferences();
        initWebView();
        generateUrl();
        loadWebView();
    }

    @Override
    protected void getReferences() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void generateUrl() {
        url = "https://t.tv.example/sender";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being displayed on this screen.
        return false;
    }
}
