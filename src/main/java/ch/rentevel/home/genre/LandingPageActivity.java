/*
 * Hosts the swimlane screen for a genre that has sub-genres, and routes genres without sub-genres
 * to the grid screen instead. In onCreate it builds a presenter over a model that a Dagger genre
 * component has filled, binds itself as the view, and asks the presenter to load the genre id read
 * from the launching intent. The presenter then calls back into clear, setTitle and the
 * appendBroadcastsSwimLane overloads. Each lane gets its own paging adapter, but every card in
 * every lane shares one card component. Pull-to-refresh and the show-more link are passed on to
 * the presenter.
 */
package ch.rentevel.home.genre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.activity.BottomBarActivity;
import ch.rentevel.broadcast.card.BroadcastCardComponent;
import ch.rentevel.broadcast.card.BroadcastCardView;
import ch.rentevel.broadcast.card.DaggerBroadcastCardComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.home.genre.gridview.GridViewActivity;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

public class LandingPageActivity extends BottomBarActivity implements HomeGenreMvp.View {

    private static final String TAG = LandingPageActivity.class.getSimpleName();
    private static final String INTENT_KEY_GENRE = "genre";

    private SwimLaneContainer swimLanesContainer;
    private SwipeRefreshLayout swipeContainer;
    protected HomeGenreMvp.Presenter presenter;

    private BroadcastCardComponent cardComponent;

    /**
     * Picks the screen by genre shape: with sub-genres it returns an intent for this activity,
     * otherwise one for GridViewActivity. Both intents carry the genre id under the same "genre"
     * key.
     */
    public static Intent createIntent(Genre genre, Context context) {
        if (genre.hasSubGenres()) {
            return createSwimlanesIntent(genre, context);
        } else {
            return GridViewActivity.createIntent(genre, context);
        }

    }
    private long getIdFromIntent(Intent intent) {
        // A missing extra yields 0, which is then passed on to the presenter as the genre id.
        return intent.getLongExtra(INTENT_KEY_GENRE, 0);
    }

    public static Intent createSwimlanesIntent(Genre genre, Context context) {
        Intent intent = new Intent(context, LandingPageActivity.class);
        // NEW_TASK lets callers start the intent from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_KEY_GENRE, genre.getId());
        return intent;
    }

    /**
     * Fills the model's injected fields from a freshly built genre component and returns the same
     * instance, so the presenter never receives an unpopulated model.
     */
    private HomeGenreMvp.Model inject(HomeGenreModel model) {
        GenreComponent component = getComponent();
        component.inject(model);
        return model;
    }

    private GenreComponent getComponent() {
        return DaggerGenreComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the layout is set, so the refresh listener and the later
        // load calls both have a presenter to talk to.
        presenter = new HomeGenrePresenter(inject(new HomeGenreModel()), getApplicationContext());
        setContentView(R.layout.home_genre_swimlanes_activity);
        setupToolbar();
        setupBottomBar();

        swimLanesContainer = findViewById(R.id.swim_lanes_container);

        swipeContainer = findViewById(R.id.swipeContainer);
        // Moves the spinner's start and end positions to 100 and 300 pixels, without scaling.
        swipeContainer.setProgressViewOffset(false, 100, 300);
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.blue_brand));
        swipeContainer.setOnRefreshListener(() -> {
            if (presenter != null) {
                presenter.onRefresh();
            }
            // The spinner is stopped at once instead of waiting for the reload to finish.
            swipeContainer.setRefreshing(false);
        });

        long id = getIdFromIntent(getIntent());
        // Binding must come before load, because load can call back into clear, setTitle and the
        // lane methods.
        presenter.bindView(this);
        presenter.load(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero animation ids switch off the transition animation when this screen comes back to
        // the front.
        overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_home);
    }

    @Override
    protected void onDestroy() {
        presenter.unBindView();
        super.onDestroy();
    }

    /**
     * Built lazily on first use and then cached, so every card view in every lane shares one
     * component.
     */
    public BroadcastCardComponent createComponent(){
        if (cardComponent != null) {
            return cardComponent;
        }

        cardComponent = DaggerBroadcastCardComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
        return cardComponent;
    }

    /**
     * Add a cardLanes view with {@link PagingAdapter} fed by the given loader.
     * @param title lane title
     */
    @Override
    public void appendBroadcastsSwimLane(final String title, final int maxBroadcastsCount, final SwimLaneDataLoader<Broadcast> loader) {
        appendSwimLane(createLaneView(title, maxBroadcastsCount, loader));
    }

    @Override
    public void clear() {
        swimLanesContainer.clear();
    }

    /**
     * Add a cardLanes view with {@link PagingAdapter} fed by the given loader.
     * @param titleRes string resource of the lane title
     */
    @Override
    public void appendBroadcastsSwimLane(final int titleRes, final int maxBroadcastsCount, final SwimLaneDataLoader<Broadcast> loader) {
        appendSwimLane(createLaneView(getString(titleRes), maxBroadcastsCount, loader));
    }

    /**
     * Wires a paging adapter to the loader. Real cards are built from the shared card component,
     * and separate placeholder cards are used while pages load. The lane is given a minimum
     * height, and hideOnEmpty is set on it.
     */
    private CardSwimLaneView<Broadcast> createLaneView(final String title, SwimLaneDataLoader<Broadcast> loader) {
        BroadcastCardComponent component = createComponent();
        PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter = new PagingAdapter<>(
                context -> new CardViewHolder<>(BroadcastCardView.create(context, component)));
        adapter.setLoadingCardFactory(context -> new CardViewHolder<>(BroadcastCardView.createLoadingCard(context)));
        adapter.setDataLoader(loader);

        CardSwimLaneView<Broadcast> laneView = new CardSwimLaneView<>(this, null);
        laneView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.broadcast_lane_min_height));
        laneView.setAdapter(adapter);
        laneView.setTitle(title);
        laneView.hideOnEmpty(true);
        return laneView;
    }

    private CardSwimLaneView<Broadcast> createLaneView(final String title, final int maxBroadcastsCount, SwimLaneDataLoader<Broadcast> loader) {
        CardSwimLaneView<Broadcast> laneView = createLaneView(title, loader);
        // The show-more link passes the lane's maxBroadcastsCount on to the presenter, together
        // with this activity.
        laneView.setOnLinkClickListener(v -> {
            presenter.onShowMoreClick(this, maxBroadcastsCount);
        });
        return laneView;
    }

    private void appendSwimLane(final CardSwimLaneView<Broadcast> laneView) {
        swimLanesContainer.add(laneView);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // The toolbar may not exist yet, so the title is only mirrored onto it when it does.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, getString(R.string.general_toast_no_network), Toast.LENGTH_SHORT).show();
    }
}
