/*
 * Custom layout that hosts the loading ad. It inflates its own layout, builds its presenter and
 * model from the stored ad duration, and shows a WebView with a progress bar and label. show()
 * asks the presenter for the URL, the presenter calls back show(Uri) to load it, and the WebView
 * client reports page completion so the presenter starts progress. At the end the presenter hides
 * the view, and the wrapped finish listener marks the ad as shown. isVisible gates both loading
 * and resuming.
 */
package ch.rentevel.player.loadingAd;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.webview.Utils;

/**
 *Shows a loading ad in a web view together with its progress.
 */
public class WebViewAd extends FrameLayout implements PlayerLoadingAdMvp.View {

    private final static String TAG = "WebViewAd";
    private WebView webView;
    private PlayerLoadingAdMvp.Presenter presenter;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Set only after loadUrl returns in show(Uri), and cleared in hide. It keeps a second show
     * from reloading and keeps onResume from starting progress while the ad is hidden.
     */
    private boolean isVisible = false;
    /**
     * Becomes true once the progress stream has completed and the listener has fired; it is never
     * reset.
     */
    private boolean hasBeenShown = false;

    public WebViewAd(Context context) {
        super(context);
        init();
    }

    public WebViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so each instance creates its own presenter and model. bindView
     * calls back into initWebView, which needs the inflated layout, so inflate must come first.
     */
    private void init() {
        inflate(getContext(), R.layout.player_webview_ad, this);
        final RentevelApplication application = (RentevelApplication) getContext().getApplicationContext();
        // Given in seconds; the model multiplies it by 1000.
        int loadingAdDuration = application.getApplicationPreferences().getLoadingAdDuration();
        presenter = new PlayerLoadingAdPresenter(new PlayerLoadingAdModel(loadingAdDuration));
        presenter.bindView(this);
        progressBar = findViewById(R.id.progress_bar);
        if (RentevelApplication.isNightModeOn) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.epg_progress_bar_dark));
        } 
        else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.epg_progress_bar));
        }
        progressText = findViewById(R.id.progess_text);
    }


    public PlayerLoadingAdMvp.Presenter getPresenter() {
        return presenter;
    }

    /**
     * Runs during bindView inside init, before progressBar and progressText are looked up.
     */
    public void initWebView() {
        webView = findViewById(R.id.ad);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the load on an SSL error, so here the error
                // is only added to the log.
                super.onReceivedSslError(view, handler, error);
                LogWrapper.e(TAG, "SslError: " + error.getPrimaryError());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogWrapper.e(TAG, "Error while loading url: " + failingUrl + ", errorcode: " + errorCode + ", description: " + description);
                // Only a failed host lookup switches to the bundled page; other errors leave the
                // WebView as it is.
                if (errorCode == ERROR_HOST_LOOKUP) { //no internet
                    view.loadUrl("file:///android_asset/no_internet.html");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogWrapper.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
                // May fire more than once, for example after a redirect. The presenter ignores
                // repeats while a subscription is active.
                presenter.onLoadingFinished();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogWrapper.d(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the URL. The presenter returns
                // true only after handing the URL to another app.
                return presenter.onWebViewRedirection(view, url);
            }
        });
        Utils.prepareWebView(webView);
        webView.setBackgroundColor(getResources().getColor(R.color.gray_very_light));
        // Applied after prepareWebView, so these values override any that it sets for the same
        // options.
        webView.setInitialScale(100);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Wraps the caller's listener so hasBeenShown is set before the caller is told. A later call
     * replaces the earlier listener. It must be called before progress completes, since the
     * presenter invokes the listener without a null check.
     */
    public void setOnFinishDisplay(OnFinishDisplayListener listener) {
        presenter.setOnFinishListener(() -> {
            hasBeenShown = true;
            listener.onFinishDisplay();
        });
    }

    public void onPause() {
        presenter.onPause();
    }

    public void onResume() {
        if (isVisible) { //don't start until ad is actually visible
            presenter.onResume();
        }
    }

    @Override
    public void show(Uri uri) {
        LogWrapper.d(TAG, "show(" + uri + ")");
        if (isVisible) { //don't show if it's already shown
            return;
        }

        // If loading throws, the exception is logged and isVisible stays false, so a later show
        // can try again.
        try {
            setVisibility(View.VISIBLE);
            LogWrapper.d(TAG, "show url:" + uri);
            webView.loadUrl(uri.toString());
            isVisible = true;
        } catch (Exception e) {
            LogWrapper.e(TAG, e.getMessage(), e);
        }

    }

    public void setProgress(int progress) {
        // Called on the main thread through the presenter's observeOn. The label is formatted from
        // a string resource with the percentage.
        LogWrapper.d(TAG, String.format("onTick(%d)", progress));
        progressBar.setProgress(progress);
        progressText.setText(getContext().getString(R.string.loading_ad_progress_label, progress));
    }

    @Override
    public void show() {
        LogWrapper.d(TAG, "show: ");
        // Loads nothing directly: the presenter fetches the URL from the model and calls show(Uri)
        // back.
        presenter.onShow();
    }

    @Override
    public void hide() {
        // Called by the presenter when progress completes. Clearing isVisible lets a later show
        // load again and stops onResume from restarting progress.
        setVisibility(View.GONE);
        isVisible = false;
    }

    public boolean hasBeenShown() {
        return hasBeenShown;
    }

    /**
     * Separate from the Mvp listener type; setOnFinishDisplay adapts one to the other.
     */
    public interface OnFinishDisplayListener {
        void onFinishDisplay();
    }

}
