/*
 * Hosts the landing page's swim lanes and acts as the presenter's view. injectDependencies
 * supplies the presenter through the activity component; onCreate then lays out the screen, binds
 * itself to the presenter and asks it to load, and the presenter calls back into clearLanes and
 * the appendSwimLane methods to fill the SwimLaneContainer. Each lane gets its own paging adapter,
 * wired to that lane's data loader and registered with the presenter for provider changes.
 * Pull-to-refresh reruns load, and onDestroy unbinds so the presenter drops this view and its
 * subscriptions.
 */
package ch.rentevel.cpvr.lp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.activity.BottomBarActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.card.CardComponent;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.cpvr.card.DaggerCardComponent;
import ch.rentevel.cpvr.gridview.CpvrGridViewActivity;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.utilities.logging.LogWrapper;

import javax.inject.Inject;

public class LandingPageActivity extends BottomBarActivity implements CpvrlpMvp.View {

    private static final String TAG = LandingPageActivity.class.getSimpleName();

    @Inject
    protected CpvrlpMvp.Presenter presenter;

    private SwimLaneContainer container;
    private SwipeRefreshLayout swipeContainer;

    public static Intent createIntent(Context context) {
        return new Intent(context, LandingPageActivity.class);
    }

    /**
     * The application must already hold its application component, since build throws
     * IllegalStateException without one.
     */
    @Override
    protected void injectDependencies() {
        DaggerActivityComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpvr_landing_page_activity);
        setupToolbar(true, 0);
        setupBottomBar();

        initViews();

        // bindView must come before load, because load calls clearLanes and appends lanes on this
        // view straight away.
        presenter.bindView(this);
        presenter.load();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Zero animation ids turn off the transition animation when this screen comes back to the
        // front.
        overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_home);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy disposes the presenter's subscriptions, so pending
        // callbacks stop reaching this view.
        presenter.unBindView();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape turns on full-screen mode and any other orientation turns it off; Android
        // calls this only for configuration changes the activity handles itself.
        Configuration currentConfig = getResources().getConfiguration();
        if (currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void initViews() {
        container = findViewById(R.id.container);
        swipeContainer = findViewById(R.id.swipeContainer);

        // Setup refresh listener which triggers new data loading
        swipeContainer.setProgressViewOffset(false, 100, 300);
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.blue_brand));
        // The spinner is hidden as soon as load returns, before the asynchronous lanes have
        // arrived, since load only starts that work.
        swipeContainer.setOnRefreshListener(() -> {
            presenter.load();
            swipeContainer.setRefreshing(false);
        });
    }

    @Override
    public void clearLanes() {
        container.clear();
    }

    /**
     * The rented lane gets no header link listener, unlike the lanes built through appendSwimLane.
     */
    @Override
    public void appendRentedSwimLane(int titleResId,
                                     SwimLaneDataLoader<Broadcast> dataLoader) {
        CardSwimLaneView<Broadcast> swimLane =
                createSwimLane(getString(titleResId), dataLoader);
        container.add(swimLane);
    }

    @Override
    public void appendSwimLane(int titleResId,
                               Long[] genreIds,
                               SwimLaneDataLoader<Broadcast> dataLoader) {
        appendSwimLane(
                getString(titleResId),
                genreIds,
                dataLoader
        );
    }

    /**
     * Wraps a single id in a one-element array, e.g. 2 becomes {2}, so the header link opens the
     * grid for that genre alone.
     */
    @Override
    public void appendSwimLane(String title,
                               Long genreId,
                               SwimLaneDataLoader<Broadcast> dataLoader) {
        appendSwimLane(title, new Long[]{genreId}, dataLoader);
    }

    /**
     * genreIds is captured by the click listener, so the grid activity opens with the ids this
     * lane was built for.
     */
    private void appendSwimLane(String title,
                                Long[] genreIds,
                                SwimLaneDataLoader<Broadcast> dataLoader) {

        CardSwimLaneView<Broadcast> swimLane = createSwimLane(title, dataLoader);

        // add listener to header
        swimLane.setOnLinkClickListener((v) ->
                startActivity(CpvrGridViewActivity.createIntent(this, genreIds)));

        container.add(swimLane);
    }

    /**
     * Each lane gets a new CardComponent and PagingAdapter; the adapter builds cards through that
     * component, shows loading cards while fetching and pulls its pages from dataLoader.
     */
    private CardSwimLaneView<Broadcast> createSwimLane(String title,
                                                       SwimLaneDataLoader<Broadcast> dataLoader) {
        LogWrapper.d(TAG, "addSwimlane");
        CardComponent component = createCommunityCardComponent();

        PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter =
                new PagingAdapter<>(
                        (context) -> new CardViewHolder<>(CpvrCardView.create(context, component)));
        adapter.setLoadingCardFactory(
                (context) -> new CardViewHolder<>(CpvrCardView.createLoadingCard(context)));
        adapter.setDataLoader(dataLoader);

        // listen to provider changes
        presenter.listenToProviderChanges(adapter);

        CardSwimLaneView<Broadcast> swimLane =
                new CardSwimLaneView<>(this, null);
        swimLane.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.cpvr_lane_min_height));
        swimLane.setAdapter(adapter);
        swimLane.setTitle(title);
        swimLane.hideOnEmpty(true);
        return swimLane;
    }

    @Override
    public String getGenreTranslation(String genreName) {
        // Fills the genre name into the cpvr_lp_by_genre_swimlane_title format string to build the
        // lane title.
        return getResources().getString(R.string.cpvr_lp_by_genre_swimlane_title, genreName);
    }

    private CardComponent createCommunityCardComponent() {
        return DaggerCardComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

}
