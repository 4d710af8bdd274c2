/*
 * Shows every broadcast of a genre that has no sub-genres, as a paged grid of cards. In onCreate
 * it builds a HomeGenreGridPresenter over an injected model, sets up the toolbar, bottom bar,
 * pull-to-refresh and the RecyclerView, then binds itself and calls init with the genre id from
 * the intent. The presenter answers through setTitle and render. render installs a new paging
 * adapter for the loader it receives. Scrolling to the bottom asks that adapter to fetch the next
 * page.
 */
package ch.rentevel.home.genre.gridview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.rentevel.R;
import ch.rentevel.activity.BottomBarActivity;
import ch.rentevel.broadcast.card.BroadcastCardComponent;
import ch.rentevel.broadcast.card.BroadcastCardView;
import ch.rentevel.broadcast.card.DaggerBroadcastCardComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.home.genre.DaggerGenreComponent;
import ch.rentevel.home.genre.GenreComponent;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;

public class GridViewActivity extends BottomBarActivity implements HomeGenreMvp.View {

    private PagingAdapter<Broadcast, CardViewHolder<Broadcast>> pagingAdapter;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView recyclerView;
    private HomeGenreMvp.Presenter presenter;

    private BroadcastCardComponent cardComponent;


    public static Intent createIntent(Genre genre, Context context) {
        Intent intent = new Intent(context, GridViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the presenter's key constant, which holds the same "genre" string that
        // LandingPageActivity writes.
        intent.putExtra(HomeGenreGridPresenter.INTENT_KEY_GENRE, genre.getId());
        return intent;
    }


    @Override
    protected void injectDependencies() {

    }

    private GenreComponent getComponent() {
        return DaggerGenreComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_home);
    }

    /**
     * Fills the grid model from a newly built genre component before the presenter is given it.
     */
    private HomeGenreMvp.Model inject(HomeGenreGridModel model) {
        GenreComponent component = getComponent();
        component.inject(model);
        return model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomeGenreGridPresenter(inject(new HomeGenreGridModel()));
        setContentView(R.layout.cpvr_grid_view_activity);

        setupToolbar();
        setupBottomBar();

        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setProgressViewOffset(false, 100, 300);
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.blue_brand));
        swipeContainer.setOnRefreshListener(() -> {
            // Refresh re-runs init with the same id. That fetches the genre again and replaces the
            // adapter through render.
            presenter.init(getIdFromIntent(getIntent()));
            swipeContainer.setRefreshing(false);
        });

        recyclerView = findViewById(R.id.recycler_view);
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_columns_count)));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin_8 = getResources().getDimensionPixelSize(R.dimen.margin_8);
                // Every card gets the same margin on all four sides, so two neighbouring cards end
                // up twice that margin apart.
                outRect.set(margin_8, margin_8, margin_8, margin_8);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A positive direction asks whether the list can still scroll down, so the next
                // page is requested once the bottom is reached. The null check covers scrolls that
                // happen before render has run.
                if (!recyclerView.canScrollVertically(2) && pagingAdapter != null) {
                    pagingAdapter.fetchMore();
                }
            }
        });
        presenter.bindView(this);
        presenter.init(getIdFromIntent(getIntent()));

    }

    private long getIdFromIntent(Intent intent) {
        // Returns 0 when the intent has no genre extra.
        return intent.getLongExtra(HomeGenreGridPresenter.INTENT_KEY_GENRE, 0);
    }

    @Override
    protected void onDestroy() {
        presenter.unBindView();
        super.onDestroy();
    }

    /**
     * Lazily built once and then reused by every card created through render.
     */
    public BroadcastCardComponent createCardComponent() {
        if (cardComponent != null) {
            return cardComponent;
        }
        cardComponent = DaggerBroadcastCardComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
        return cardComponent;
    }

    @Override
    public void render(final SwimLaneDataLoader<Broadcast> loader) {
        BroadcastCardComponent component = createCardComponent();
        // Each render builds a new adapter, which replaces the earlier one. The card factory
        // ignores the context it is given and always builds cards with this activity.
        pagingAdapter = new PagingAdapter<>(context -> new CardViewHolder<>(BroadcastCardView.create(this, component, -1)));
        pagingAdapter.setDataLoader(loader);
        initRecycleView(pagingAdapter);
        // The first page has to be requested here, because the scroll listener only fires once the
        // user scrolls.
        pagingAdapter.fetchMore();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }


    private void initRecycleView(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> pagingAdapter) {
        this.recyclerView.setAdapter(pagingAdapter);
    }

}
