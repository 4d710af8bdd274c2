package ch.rentevel.activity;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.webview.WebViewActivity;

/**
 * The activity which shows the smart tv pairing page.
 */
public class SmartTvActivity extends WebViewActivity {

    /**
     * on create function which loads the web view layout
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before getReferences looks up web_view, and the view must be
        // found before initWebView uses it.
        setContentView(R.layout.web_view_simple_layout);
        getReferences();
        initWebView();

        disableLeftDrawer();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setLogo(R.drawable.actionbar_logo);
        }
    }

    /**
     * Creates the correct URL and, if needed, loads the web page
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The URL is rebuilt on every resume. The page loads only while shouldLoadPage is set, and
        // the flag is cleared before loading.
        generateUrl();
        if (shouldLoadPage) {
            shouldLoadPage = false;
            loadWebView();
        }
    }

    /**
     * get all references of the view elements used in the web view activity
     */
    @Override
    protected void getReferences() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void generateUrl() {
        // The {lang} segment is left for LanguageManager to fill.
        url = LanguageManager.getUrlForLanguage(RentevelApplication.getHostname() + "/{lang}/tv/pairing/");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }
}
