/*
 * Shows the home screen as a vertical stack of horizontal swim lanes below a voucher banner, and
 * acts as the view for HomePresenter. onCreate builds a HomeModel filled by HomeComponent, wraps
 * it in a presenter, binds itself and asks the presenter to load. The presenter then calls the
 * append…Lane methods, each of which pairs a PagingAdapter and its data loader with a
 * CardSwimLaneView added to lanesContainer, and calls removeLanes to start over. Navigation, badge
 * counts, banner closing and network errors come back from the presenter, while clicks, refreshes
 * and new intents are forwarded to it.
 */
package ch.rentevel.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.RootBottomBarActivity;
import ch.rentevel.broadcast.card.BroadcastCardComponent;
import ch.rentevel.broadcast.card.BroadcastCardView;
import ch.rentevel.broadcast.card.DaggerBroadcastCardComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.card.CardComponent;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.cpvr.card.DaggerCardComponent;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenreCardView;
import ch.rentevel.home.station.LandingPageActivity;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.onboarding.OnBoardingHelper;
import ch.rentevel.stations.Station;
import ch.rentevel.stations.StationCardView;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.user.UserDetailActivity;
import ch.rentevel.util.WelcomeAdUtil;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.webview.WebViewActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import javax.inject.Inject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

public class HomeActivity extends RootBottomBarActivity implements HomeMvp.View, WelcomeAdUtil.WelcomeAdStateListener {

    public static final String START_USER_DETAIL_PAGE_KEY = "user_detail_page";

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    
    private SwimLaneContainer lanesContainer;
    private BroadcastCardComponent broadcastCardComponent;

    private SwipeRefreshLayout swipeContainer;
    private ConstraintLayout banner;
    private MenuItem alertsMenuItem;

    /**
     * Night mode as it was when onCreate ran; onResume compares it with the current value to
     * detect a theme change.
     */
    private boolean nightModeOnStartUp = false;

    /**
     * Marked for injection, but onCreate assigns it directly with a new HomePresenter.
     */
    @Inject
    protected HomeMvp.Presenter presenter;

    /**
     * Builds a new component on every call; nothing caches it.
     */
    private HomeComponent getComponent() {
        return DaggerHomeComponent
                .builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls see the newest intent. As in onCreate, only intents that carry
        // extras are handed to the presenter.
        setIntent(intent);
        if (intent.getExtras() != null) {
            presenter.onNewIntent(intent);
        }
    }

    private HomeMvp.Model inject(HomeModel model) {
        getComponent().inject(model);
        return model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must be filled before the presenter that wraps it is created.
        HomeMvp.Model model = inject(new HomeModel());
        presenter = new HomePresenter(model, getApplicationContext());
        // The layout has to be set before initViews looks up its views.
        setContentView(R.layout.home_activity);

        nightModeOnStartUp = RentevelApplication.isNightModeOn;
        setupBottomBar();
        setupToolbar(false, R.string.title_activity_home);

        setModeOnView(getWindow().getDecorView());

        initViews();

        // Binding comes before onNewIntent and load, so anything they send back to the view
        // reaches a bound view.
        presenter.bindView(this);

        if(getIntent().getExtras() != null) {
            presenter.onNewIntent(getIntent());
        }

        // Runs after the intent extras have been handled, so load sees whatever onNewIntent set
        // up.
        presenter.load();
    }

    private void setModeOnView(View view) {
        if (RentevelApplication.isNightModeOn) {
            view.setBackgroundColor(getResources().getColor(R.color.gray_dark));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.gray_very_light));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If night mode was toggled while the activity was in the background, recreating rebuilds
        // every view with the new colours.
        if (nightModeOnStartUp != RentevelApplication.isNightModeOn) {
            recreate();
        }
        // Zero resource ids turn off the enter and exit animations.
        overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_home);

        trackScreen(R.string.ga_home_screen);

        presenter.refreshUserBadge();

        // The banner is only hidden here and never shown again, so once hidden it stays hidden for
        // this activity instance.
        if (!presenter.showBanner()) {
            banner.setVisibility(View.GONE);
        }
        setModeOnView(lanesContainer);
        // Posting defers init until the container has been attached and laid out, rather than
        // running it in the middle of onResume.
        lanesContainer.post(() -> {
            LogWrapper.d(TAG, "initLanesVisible()");
            lanesContainer.init();
        });

        initAndRunWelcomeAd(this);
    }

    @Override
    public void onDestroy() {
        // Frees Fresco's in-memory image caches. The presenter is unbound before super.onDestroy
        // so it stops calling into this view.
        Fresco.getImagePipeline().clearMemoryCaches();
        presenter.unBindView();
        super.onDestroy();
    }

    @Override
    public void adStarting() {
        // While an ad is running, buildPromptSequence does nothing.
        blockOnboardingHelper = true;
    }

    @Override
    public void adFinished() {
        blockOnboardingHelper = false;
    }

    public void buildPromptSequence() {
        // Either prompt factory may return null, and each null is checked. If both are null, no
        // sequence is built.
        if(!blockOnboardingHelper) {
            MaterialTapTargetPrompt userIconPrompt = OnBoardingHelper.createAppBarUserIconPrompt(this);
            MaterialTapTargetPrompt homePrompt = OnBoardingHelper.createBottomBarHomePrompt(this);

            if(userIconPrompt == null && homePrompt == null) {
                return;
            }
            // Prompts run in the order they are added: the app bar user icon first, then the
            // bottom bar home button.
            MaterialTapTargetSequence sequence = new MaterialTapTargetSequence();

            if(userIconPrompt != null) {
                sequence.addPrompt(userIconPrompt);
            }

            if(homePrompt != null) {
                sequence.addPrompt(homePrompt);
            }

            // Both keys are marked as seen on completion, even if only one of the two prompts was
            // in the sequence.
            sequence.setSequenceCompleteListener(() -> {
                    OnBoardingHelper.markAsSeen(HomeActivity.this, "ahome_app_bar");
                    OnBoardingHelper.markAsSeen(HomeActivity.this, "ahome_bottom_bar");
                });
            sequence.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        setupChromeCastButton(menu);

        setupDevButton(menu);

        setupUserIcon(menu);

        // Posted on the main looper, so the prompts are built after the menu just inflated has
        // been set up rather than during this call.
        new Handler().post(this::buildPromptSequence);

        return true;
    }

    public void setupUserIcon(Menu menu) {
        // Despite its name, this holds the user profile item, whose action view carries the badge
        // that setBadgeCount updates.
        alertsMenuItem = menu.findItem(R.id.action_user_profile);
        alertsMenuItem.getActionView().setOnClickListener(view -> {
                Intent intent = new Intent(HomeActivity.this, UserDetailActivity.class);
                startActivity(intent);
            });
    }

    @Override
    public void setBadgeCount(Integer count) {
        // The menu may not exist yet when the presenter reports a count; that update is then
        // dropped.
        if (alertsMenuItem == null) {
            return;
        }
        TextView badge = alertsMenuItem.getActionView().findViewById(R.id.cart_badge);
        // The text is always set, but the badge is only visible for positive counts. For example,
        // 3 shows "3", while 0 sets "0" and hides it.
        badge.setText(count.toString());
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);

        } else {
            badge.setVisibility(View.GONE);
        }
    }

    protected void trackScreen(int screenName) {
        getRentevelApplication().getApplicationComponent().getAnalyticsTracker().trackScreen(screenName);
    }

    private void initViews() {
        // The banner is created in code and added as the first child of the lane container, ahead
        // of every lane.
        banner = new BannerVoucherView(this);

        lanesContainer = findViewById(R.id.swim_lanes_container);
        lanesContainer.addView(banner);
        setModeOnView(lanesContainer);

        swipeContainer = findViewById(R.id.swipeContainer);
        // Places the refresh spinner between 100 and 300 pixels from the top of the container.
        swipeContainer.setProgressViewOffset(false, 100, 300);
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.blue_brand));
        swipeContainer.setOnRefreshListener(() -> {
            if (presenter != null) {
                presenter.onRefresh();
            }

            // The spinner is stopped right after the presenter is told, so it does not wait for
            // the reload to finish.
            swipeContainer.setRefreshing(false);
        });
    }

    private CardSwimLaneView<Broadcast> createLaneView(String title, final int[] genreIds, SwimLaneDataLoader<Broadcast> dataLoader) {
        CardSwimLaneView<Broadcast> view = createLaneView(title, dataLoader);
        // A click on the lane link hands the presenter the genre ids this lane was created with.
        view.setOnLinkClickListener(v -> presenter.onLinkClick(genreIds));
        return view;
    }

    @Override
    public void appendBroadcastLane(int title, int[] genreIds, SwimLaneDataLoader<Broadcast> dataLoader) {
        // Resolves the title string resource, then adds a lane whose link click passes genreIds to
        // the presenter.
        CardSwimLaneView<Broadcast> view = createLaneView(getString(title), genreIds, dataLoader);
        lanesContainer.add(view);
    }

    @Override
    public void appendBroadcastLane(int index, String title, SwimLaneDataLoader<Broadcast> dataLoader) {
        lanesContainer.add(createLaneView(title, dataLoader));
    }

    @Override
    public void appendHeartBeatBroadcastLane(int index, int title, SwimLaneDataLoader<Broadcast> dataLoader) {
        // Shares the single broadcast card component returned by createComponent with the other
        // broadcast lanes.
        BroadcastCardComponent broadcastCardComponent = createComponent();
        PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter = new PagingAdapter<>(ctx -> new CardViewHolder(BroadcastCardView.create(ctx, broadcastCardComponent)));
        adapter.setLoadingCardFactory(ctx -> new CardViewHolder(BroadcastCardView.createLoadingCard(ctx)));
        adapter.setDebugTag(getString(title));
        adapter.setDataLoader(dataLoader);
        CardSwimLaneView<Broadcast> swimLane = CardSwimLaneView.create(this, adapter);
        swimLane.setTitle(getString(title));
        swimLane.hideOnEmpty(true);
        // A null listener leaves the lane's cards without an item click action.
        swimLane.setOnItemClickListener(null);
        // Unlike createLaneView, this lane is set up here through initAndLimitPaging.
        swimLane.initAndLimitPaging();
        lanesContainer.add(swimLane);
    }

    @Override
    public void appendCommunityLane(int index, int title, SwimLaneDataLoader<Broadcast> dataLoader) {
        // Unlike the broadcast component, a new card component is built on each call.
        CardComponent cpvrBroadcastCardComponent = createCommunityCardComponent();
        PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter = new PagingAdapter<>(ctx -> new CardViewHolder(CpvrCardView.create(ctx, cpvrBroadcastCardComponent)));
        adapter.setLoadingCardFactory(ctx -> new CardViewHolder(CpvrCardView.createLoadingCard(ctx)));
        adapter.setDataLoader(dataLoader);
        adapter.setDebugTag("CommunityLane");
        // The adapter is handed to the presenter so the presenter can act on this lane's adapter
        // when providers change.
        presenter.listenToProviderChanges(adapter);

        CardSwimLaneView<Broadcast> lane = new CardSwimLaneView<>(this, null);
        lane.setOnLinkClickListener(view -> presenter.onCommunityLinkClick());
        lane.setAdapter(adapter);
        lane.setTitle(getString(title));
        lane.hideOnEmpty(true);

        lanesContainer.add(lane);
    }

    /**
     * Builds a broadcast lane whose cards come from the shared card component, showing loading
     * cards until data arrives, with a minimum height from dimens; the lane is not initialised
     * here. hideOnEmpty hides the lane when the loader returns no items.
     */
    private CardSwimLaneView<Broadcast> createLaneView(String title, SwimLaneDataLoader<Broadcast> dataLoader) {
        LogWrapper.d(TAG, "createLaneView(" + title +")");
        BroadcastCardComponent broadcastCardComponent = createComponent();
        PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter = new PagingAdapter<>(ctx -> new CardViewHolder(BroadcastCardView.create(ctx, broadcastCardComponent)));
        adapter.setLoadingCardFactory(ctx -> new CardViewHolder(BroadcastCardView.createLoadingCard(ctx)));
        adapter.setDebugTag(title);
        adapter.setDataLoader(dataLoader);
        CardSwimLaneView<Broadcast> lane = new CardSwimLaneView<>(this, null);
        lane.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.broadcast_lane_min_height));
        lane.setAdapter(adapter);
        lane.setTitle(title);
        lane.hideOnEmpty(true);
        return lane;
    }

    @Override
    public void appendStationsLane(int index, int title, SwimLaneDataLoader<Station> dataLoader) {
        PagingAdapter<Station, CardViewHolder<Station>> adapter = new PagingAdapter<>(ctx -> new CardViewHolder<>(StationCardView.create(ctx)));
        adapter.setDebugTag(getString(title));
        adapter.setDataLoader(dataLoader);
        CardSwimLaneView<Station> swimlane = CardSwimLaneView.create(this, adapter);
        swimlane.setTitle(getString(title));
        swimlane.hideOnEmpty(true);
        swimlane.setOnItemClickListener(station -> presenter.onStationClick(station));
        swimlane.init();
        lanesContainer.add(swimlane);
    }

    private CardComponent createCommunityCardComponent() {
        return DaggerCardComponent
                .builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    @Override
    public void removeLanes() {

        LogWrapper.d(TAG,"removeLanes()");
        // The banner is added back after clearing, so after a reload it is again the first view,
        // ahead of the new lanes.
        lanesContainer.clear();
        lanesContainer.addView(banner);

    }

    @Override
    public void appendGenresLane(int index, int title, SwimLaneDataLoader<Genre> dataLoader) {
        PagingAdapter<Genre, CardViewHolder<Genre>> adapter = new PagingAdapter<>(ctx -> new CardViewHolder<>(GenreCardView.create(ctx)));
        adapter.setDebugTag(getString(title));
        adapter.setDataLoader(dataLoader);
        CardSwimLaneView<Genre> swimlane = CardSwimLaneView.create(this, adapter);
        swimlane.setTitle(getString(title));
        swimlane.hideOnEmpty(true);
        swimlane.setOnItemClickListener(genre -> presenter.onGenreClick(genre));
        swimlane.init();
        lanesContainer.add(swimlane);
    }

    @Override
    public void closeBanner() {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void startVoucherActivity() {
        Intent intentWebView = new Intent(this, WebViewActivity.class);
        // Opens the web view with a content id extra that WebViewActivity reads to pick its page.
        intentWebView.putExtra("content_id", 5);
        startActivity(intentWebView);
    }

    @Override
    public void startLoginRegisterActivity() {
        // Request code 201 and the value 1002 given to the login intent pair with the check in
        // onActivityResult.
        Intent intent = LoginRegisterActivity.createLoginIntent(this, 1002);
        startActivityForResult(intent, 201);
    }

    @Override
    public void startUserDetailPage() {
        Intent intent = new Intent(this, UserDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, getString(R.string.general_toast_no_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the login started with request 201 that comes back with result code
        // 1002 leads on to the voucher page; every other result just goes to super.
        if (requestCode == 201 && resultCode == 1002) {
            startVoucherActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startLandingPage(Station station) {
        Intent intent = new Intent(this, LandingPageActivity.class);
        intent.putExtra("station", station);
        startActivity(intent);
    }

    /**
     * Created once per activity and cached, so all broadcast lanes share one card component.
     */
    private BroadcastCardComponent createComponent() {
        if (broadcastCardComponent != null) {
            return broadcastCardComponent;
        }
        broadcastCardComponent = DaggerBroadcastCardComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent()).build();
        return broadcastCardComponent;
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    public void appendTipsLane(int index, int title, SwimLaneDataLoader<Broadcast> dataLoader) {
        // A plain broadcast lane: no genre link, and the null listener removes any item click
        // action.
        CardSwimLaneView<Broadcast> lane = createLaneView(getResources().getString(title), dataLoader);
        lane.setOnItemClickListener(null);
        lanesContainer.add(lane);
    }

    /**
     * Both click handlers take a View so they fit the view click handler signature, and both only
     * forward to the presenter.
     */
    public void onTrailCloseButtonClick(View view) {
        presenter.closeBanner();
    }

    public void onTrailStartButtonClick(View view) {
        presenter.startVoucherActivity();
    }
}
