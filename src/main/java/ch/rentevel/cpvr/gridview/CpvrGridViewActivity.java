/*
 * Hosts a paged grid of broadcast cards, filtered by the genre ids carried in the launching
 * intent. The activity is a passive view. onCreate sets up the toolbar, bottom bar,
 * pull-to-refresh and grid, then binds the injected presenter and asks it to init from the intent.
 * The presenter answers through setTitle and render, and render builds a PagingAdapter around the
 * data loader it is given. onDestroy unbinds the presenter again.
 */
package ch.rentevel.cpvr.gridview;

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
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.card.CardComponent;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.cpvr.card.DaggerCardComponent;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import javax.inject.Inject;

public class CpvrGridViewActivity extends BottomBarActivity implements CpvrGridViewMvp.View {

    /**
     * Intent extra key under which createIntent stores the Long[] of genre ids; the presenter
     * reads the array back with this same key.
     */
    static final String KEY_GENRE_IDS = "genre_id";
    private static final String TAG = CpvrGridViewActivity.class.getSimpleName();
    @Inject
    protected CpvrGridViewMvp.Presenter presenter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Null until the first render call, which is why the scroll listener checks it; each render
     * replaces it with a new adapter.
     */
    private PagingAdapter<Broadcast, CardViewHolder<Broadcast>> pagingAdapter;

    /**
     * An empty array opens the rented-broadcasts grid, one id opens a single genre, and more than
     * one id opens the combined lane, as decided in the presenter's init.
     */
    public static Intent createIntent(Context context, Long[] genreIds) {
        Intent intent = new Intent(context, CpvrGridViewActivity.class);
        intent.putExtra(KEY_GENRE_IDS, genreIds);
        return intent;
    }

    /**
     * Builds an activity component on top of the application component and fills this activity's
     * injected fields, including presenter, which onCreate needs.
     */
    @Override protected void injectDependencies() {
        DaggerActivityComponent.builder().applicationComponent(getRentevelApplication().getApplicationComponent()).build().inject(this);
    }

    /**
     * Creates a new card component on each call; render calls it once and shares the result among
     * all card views of that adapter.
     */
    private CardComponent createCommunityCardComponent() {
        return DaggerCardComponent.builder().applicationComponent(getRentevelApplication().getApplicationComponent()).build();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpvr_grid_view_activity);

        setupToolbar();
        setupBottomBar();
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Places the refresh spinner so it moves from 100 to 300 pixels from the top, without
        // scaling.
        swipeContainer.setProgressViewOffset(false, 100, 300);
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.blue_brand));
        // A pull re-runs init, which resets the title and builds a fresh adapter; the spinner is
        // stopped right away rather than when loading ends.
        swipeContainer.setOnRefreshListener(() -> {
            presenter.init(getIntent());
            swipeContainer.setRefreshing(false);
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The column count comes from a resource integer, so it can differ by device
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_columns_count)));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every side of every card gets the same margin, so neighbouring cards sit two
                // margins apart while the list edges get one.
                int margin = getResources().getDimensionPixelSize(R.dimen.margin_8);
                outRect.set(margin, margin, margin, margin);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(2) && pagingAdapter != null) {
                    pagingAdapter.fetchMore();
                }
            }
        });

        // The view must be bound before init, because init calls clear, setTitle and render on it
        // straight away.
        presenter.bindView(this);
        presenter.init(getIntent());

    }

    /**
     * Unbinding before super drops the presenter's view reference and disposes its subscriptions.
     */
    @Override protected void onDestroy() {
        presenter.unBindView();
        super.onDestroy();
    }

    @Override public void render(SwimLaneDataLoader<Broadcast> dataLoader) {
        CardComponent component = createCommunityCardComponent();
        // Each new row creates a card view with the shared component; the context argument of the
        // factory lambda is not used.
        pagingAdapter = new PagingAdapter<>((context) -> new CardViewHolder<>(CpvrCardView.create(this, component, -1)));
        pagingAdapter.setDataLoader(dataLoader);
        // Subscribes before the first fetch so provider changes reach this adapter; the
        // subscription lives until unBindView.
        presenter.listenToProviderChanges(pagingAdapter);
        initRecycleView(pagingAdapter);
        // Starts loading the first page; later pages follow from the scroll listener.
        pagingAdapter.fetchMore();
    }

    /**
     * Also sets the toolbar title, which the presenter may call later, once a genre has loaded.
     */
    @Override public void setTitle(String title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override public void clear() {
    }

    private void initRecycleView(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override protected void onResume() {
        super.onResume();
        // Turns off the activity transition animation and passes the home action id to the bottom
        // bar.
        overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_home);
    }

}
