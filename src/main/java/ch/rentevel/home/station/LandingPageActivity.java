/*
 * Hosts a station landing screen made of horizontal card lanes. onCreate builds the presenter
 * around an injected model, inflates the layout, and prepares the lane container and
 * pull-to-refresh. It then binds itself as the view and asks the presenter to load using the
 * intent extras. The presenter calls back through renderSwimLane, clear, setTitle and
 * showNetworkError. Each lane gets its own paging adapter, while all lanes share one lazily built
 * card component.
 */
package ch.rentevel.home.station;

import android.os.Bundle;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.activity.BottomBarActivity;
import ch.rentevel.broadcast.card.BroadcastCardComponent;
import ch.rentevel.broadcast.card.BroadcastCardView;
import ch.rentevel.broadcast.card.DaggerBroadcastCardComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

public class LandingPageActivity extends BottomBarActivity implements HomeStationMvp.View {
    public static final String INTENT_KEY_STATION = "station";
    private HomeStationMvp.Presenter presenter;
    private SwimLaneContainer lanesContainer;
    private SwipeRefreshLayout swipeContainer;
    private BroadcastCardComponent cardComponent;

    /**
     * Fills the model's injected members from a freshly built component and hands the same
     * instance back, so it can go straight into the presenter.
     */
    private HomeStationMvp.Model inject(HomeStationModel model) {
        getComponent().inject(model);
        return model;
    }

    @Override
    protected void injectDependencies() {
    }

    /**
     * Builds a new component on every call on top of the application-wide component; nothing here
     * caches it.
     */
    private Component getComponent() {
        return DaggerComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the layout is inflated, but it only gets the view at
        // bindView below, after initViews has set the lane container that renderSwimLane writes
        // to.
        presenter = new HomeStationPresenter(inject(new HomeStationModel()));
        setContentView(R.layout.home_station_activity);
        setupBottomBar();
        setupToolbar(true, 0);
        initViews();
        presenter.bindView(this);
        // The extras bundle is passed as is, and it is null when the intent carries no extras.
        presenter.load(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 for both animations suppresses the window transition for this activity.
        this.overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_home);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity itself is torn down.
        presenter.unBindView();
        super.onDestroy();
    }

    private void initViews() {
        lanesContainer = (SwimLaneContainer) findViewById(R.id.swim_lanes_container);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // The spinner is not scaled and travels from 100 to 300 pixels from the top.
        swipeContainer.setProgressViewOffset(false, 100, 300);
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.blue_brand));
        swipeContainer.setOnRefreshListener(() -> {
            if (presenter != null) {
                presenter.onRefresh();
            }
            // The spinner is hidden straight away rather than when the reload finishes, so it
            // never stays on screen while lanes refill.
            swipeContainer.setRefreshing(false);
        });
    }


    @Override
    public void renderSwimLane(String title, SwimLaneDataLoader<Broadcast> dataLoader) {
        lanesContainer.add(createLaneView(title, dataLoader));
    }

    @Override
    public String getTranslation(int stringResId) {
        return getString(stringResId);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // toolbar comes from the base class and may be null; the activity title is set either way.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, getString(R.string.general_toast_no_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clear() {
        lanesContainer.clear();
    }

    private CardSwimLaneView createLaneView(String title, SwimLaneDataLoader<Broadcast> dataLoader) {
        BroadcastCardComponent component = createCommunityCardComponent();
        // Each lane gets its own adapter: real cards come from this factory, built with the shared
        // card component, and placeholder cards come from the loading factory below. The lane
        // title doubles as the adapter's debug tag.
        PagingAdapter adapter = new PagingAdapter<>(c -> new CardViewHolder<>(BroadcastCardView.create(c, component)));
        adapter.setLoadingCardFactory(c -> new CardViewHolder<>(BroadcastCardView.createLoadingCard(c)));
        adapter.setDataLoader(dataLoader);
        adapter.setDebugTag(title);

        // No attribute set is passed, since the lane is built in code rather than inflated.
        CardSwimLaneView laneView = new CardSwimLaneView<>(this, null);
        laneView.setAdapter(adapter);
        laneView.setTitle(title);

        return laneView;
    }

    private BroadcastCardComponent createCommunityCardComponent() {
        // Built once and reused, so every lane created by this activity shares the same card
        // component.
        if (cardComponent != null) {
            return cardComponent;
        }
        cardComponent = DaggerBroadcastCardComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
        return cardComponent;
    }
}
