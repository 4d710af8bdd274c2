/*
 * Shows a full-screen web page whose URL arrives in the launching intent under the URL key.
 * onCreate binds the views, makes the close label call finish(), and passes the URL to
 * openLocalWebPage. With JavaScript and DOM storage on, the page loads with the shared extra
 * headers, and link navigations are rerouted through loadUrl with those same headers.
 */
package ch.rentevel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.application.Constants;

public class InAppWebActivity extends AppCompatActivity {

    /**
     * Intent extra key; callers must put the page address under it as a String.
     */
    public static final String URL = "url";

    private WebView mAdWebView;
    private RelativeLayout localWebPage;
    private ProgressBar adWebViewProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_open_ad_layout);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        localWebPage = (RelativeLayout) findViewById(R.id.ad_view);
        mAdWebView = (WebView) findViewById(R.id.ad_web_view);
        adWebViewProgressBar = (ProgressBar) findViewById(R.id.progress);

        TextView adViewClose = (TextView) findViewById(R.id.ad_view_close);
        adViewClose.setOnClickListener((view) -> {
            finish();
        });

        openLocalWebPage(getIntent().getStringExtra(URL));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void openLocalWebPage(String adUrl) {
        // A missing extra leaves nothing to load, so the activity shows a general error and closes
        // before touching the WebView.
        if (adUrl == null) {
            Toast.makeText(this, getString(R.string.general_error_happened), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        adWebViewProgressBar.setVisibility(View.VISIBLE);
        mAdWebView.getSettings().setJavaScriptEnabled(true);
        mAdWebView.getSettings().setDomStorageEnabled(true);
        mAdWebView.setWebViewClient(new MyWebViewClient());
        mAdWebView.loadUrl(adUrl, Constants.EXTRA_HEADERS);

        // Hides the spinner each time a page finishes loading; followed links keep the headers.
        mAdWebView.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // INVISIBLE rather than GONE keeps the bar's space reserved in the layout.
                adWebViewProgressBar.setVisibility(View.INVISIBLE);
            }
        });
        localWebPage.setVisibility(View.VISIBLE);
    }

    private static class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url, Constants.EXTRA_HEADERS);
            // Returning true tells the WebView the app has taken over this navigation, so only the
            // load that carries the headers happens.
            return true;
        }
    }
}
