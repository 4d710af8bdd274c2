package ch.rentevel.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.navigation.BottomNavigationListener;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import javax.inject.Inject;

/**
 * Shows one web page chosen by the intent. The resulting page index drives the layout, toolbar
 * title and screen tracking.
 */
public class WebViewActivity extends AutoInjectingActivity implements WebViewMvp.View {


    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Address of the page a subclass shows with its own layout (see getReferences).
     */
    public static final String EXTRA_URL = "url";

    @Inject
    protected WebViewMvp.Presenter presenter;
    @Inject
    protected AnalyticsTracker tracker;
    @Inject
    protected WebViewInterceptor webViewInterceptor;
    @Inject
    protected Preferences preferences;
    @Inject
    protected UserContainer userContainer;
    private BottomNavigationView bottomNavigationView;
    private BottomNavigationListener bottomNavigationListener;
    private int siteIndex;
    private WebViewCreator webViewCreator;

    /**
     * The web view and page of subclasses that set their own layout: getReferences finds the view,
     * generateUrl builds the address, initWebView prepares the view and loadWebView loads the page.
     * shouldLoadPage tells them the page still has to be loaded.
     */
    protected WebView webView;
    protected String url;
    protected boolean shouldLoadPage = true;

    public static void startComfortShop(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);

        // NEW_TASK lets callers start this from a non-activity context. Index 10 has its own title
        // case, while 11 and 12 reach the default shop title and shop screen tracking.
        intent.putExtra(WebViewCreator.INTENT_CONTENT_ID, WebViewCreator.SHOP_COMFORT_WEB_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startMaxShop(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra(WebViewCreator.INTENT_CONTENT_ID, WebViewCreator.SHOP_MAX_WEB_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPlusShop(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra(WebViewCreator.INTENT_CONTENT_ID, WebViewCreator.SHOP_PLUS_WEB_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void injectDependencies() {
        // build() throws IllegalStateException if the application component is absent.
        DaggerWebViewComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .webViewModule(new WebViewModule()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.bindView(this);

        webViewCreator = new WebViewCreator(this, R.layout.web_view_tips, tracker, webViewInterceptor);
        webViewCreator.createWebView();
        // The index comes back from loading the intent's URL, so createWebView has to run first.
        siteIndex = webViewCreator.loadUrlFromIntent();
        setupWebViewLayout(siteIndex);
        setupToolbar();
        // Looked up only after setupWebViewLayout has called setContentView, so both layouts must
        // contain activity_content.
        FrameLayout activityContent = findViewById(R.id.activity_content);
        activityContent.addView(webViewCreator.getWebContainer());
    }

    /**
     * Only index 0 gets a bottom bar. For every other index bottomNavigationView stays null, and
     * onResume checks for that.
     */
    private void setupWebViewLayout(int position) {
        if (position != 0) {
            setContentView(R.layout.web_view_without_bottonbar_layout);
        } else {
            setContentView(R.layout.web_view_with_bottonbar_layout);
            bottomNavigationListener = new BottomNavigationListener(this, preferences, userContainer);
            bottomNavigationView = findViewById(R.id.bottomBar);
        }
    }

    /**
     * Index 10 and any unlisted index both show the shop title.
     */
    private void setToolbarTitle(int position) {
        switch (position) {
            case 0:
                setupToolbarTitle(getString(R.string.title_activity_tvtipps));
                break;
            case 3:
                setupToolbarTitle(getString(R.string.title_activity_order_your_channel));
                break;
            case 4:
                setupToolbarTitle(getString(R.string.title_activity_live_tv));
                break;
            case 6:
                setupToolbarTitle(getString(R.string.title_activity_terms_of_service));
                break;
            case 7:
                setupToolbarTitle(getString(R.string.title_activity_privacy));
                break;
            case 10:
                setupToolbarTitle(getString(R.string.title_activity_shop));
                break;
            default:
                setupToolbarTitle(getString(R.string.title_activity_shop));
        }
    }

    /**
     * Finds the web view of the subclass's layout (R.id.web_view).
     */
    protected void getReferences() {
        webView = findViewById(R.id.web_view);
    }

    /**
     * The address of the page: by default the EXTRA_URL extra of the intent.
     */
    protected void generateUrl() {
        url = getIntent().getStringExtra(EXTRA_URL);
    }

    /**
     * Enables JavaScript and DOM storage, follows links through the client of WebViewCreator (the
     * app's own links open their screens, others load inside the view) and passes the user's
     * session to the web host as a cookie.
     */
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewCreator.getWebViewClient());
        Utils.prepareWebView(webView);
    }

    /**
     * Loads url with the app's headers.
     */
    protected void loadWebView() {
        webView.loadUrl(url, WebViewCreator.EXTRA_HEADERS);
    }

    /**
     * Keeps the navigation drawer, if the layout has one, closed and unswipeable.
     */
    protected void disableLeftDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages of subclasses (no content_id, index -1) set their own title and tracking.
        if (siteIndex >= 0) {
            trackScreen(siteIndex);
            setToolbarTitle(siteIndex);
        }
        // Zero resources turn off the transition animation.
        overridePendingTransition(0, 0);
        if (bottomNavigationView != null) {
            // detach the listener while selecting the home item so the selection does not trigger it
            bottomNavigationView.setOnNavigationItemSelectedListener(null);
            bottomNavigationView.setSelectedItemId(R.id.action_home);
            bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationListener);
        }
    }

    /**
     * Index 4 sends no screen event. Every unlisted index, including 10 to 12, is tracked as the
     * shop screen.
     */
    private void trackScreen(int index) {
        switch (index) {
            case 0:
                presenter.trackScreen(R.string.ga_tips_screen);
                break;
            case 3:
                presenter.trackScreen(R.string.ga_channels_order_screen);
                break;
            case 4:
                break;
            case 5:
                presenter.trackScreen(R.string.ga_voucher_screen);
                break;
            case 6:
                presenter.trackScreen(R.string.ga_terms_of_service_screen);
                break;
            case 7:
                presenter.trackScreen(R.string.ga_privacy_screen);
                break;
            default:
                presenter.trackScreen(R.string.ga_shop_screen);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The shown web view: the subclass's own one, or the one of the content_id page.
        WebView shownWebView = webView != null ? webView : webViewCreator.getWebView();
        // The list is used only for the log line below.
        WebBackForwardList list = shownWebView.copyBackForwardList();


        // Back walks the web history first and closes the activity only when there is no earlier
        // page.
        if (shownWebView.canGoBack()) {
            shownWebView.goBack();
        } else {
            LogWrapper.d(TAG, "It is index page " + list.getCurrentIndex());
            finish();
        }
    }
}
