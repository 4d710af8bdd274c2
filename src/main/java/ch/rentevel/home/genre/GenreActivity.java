/*
 * Shows broadcasts for one genre, either as a paged grid or as a stack of swim lanes. The injected
 * presenter drives it: onCreate binds the view, lets the presenter read the genre from the intent
 * and pick a layout through renderGridView or renderSwimLanes, then calls load, which either hands
 * over one data loader for the grid or appends lanes. The layout must be chosen before lanes or a
 * grid loader arrive, because swimLanesContainer and gridView are only set by the render methods.
 * Lanes fetch their first page when added; the grid fetches more when scrolled to the bottom.
 */
package ch.rentevel.home.genre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.activity.BottomBarActivity;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.home.DataLoader;
import ch.rentevel.home.broadcastcard.BroadcastCardComponent;
import ch.rentevel.home.broadcastcard.BroadcastCardLaneView;
import ch.rentevel.home.broadcastcard.BroadcastCardView;
import ch.rentevel.home.broadcastcard.DaggerBroadcastCardComponent;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GenreActivity extends BottomBarActivity implements Mvp.View, BroadcastCardView.ComponentProvider {
    private static final String TAG = GenreActivity.class.getSimpleName();

    private Mvp.Presenter presenter;

    private LinearLayout swimLanesContainer;
    private GridView gridView;

    @Override
    protected void injectDependencies() {
        // Builds a fresh component, and so a fresh presenter, from the application-wide component;
        // onCreate needs presenter set before it calls bindView.
        final ApplicationComponent applicationComponent = getRentevelApplication().getApplicationComponent();

        final Component component = DaggerComponent.builder()
            .applicationComponent(applicationComponent)
            .build();

        presenter = component.getPresenter();
    }

    public static Intent createIntent(Genre genre, Context context) {
        // The presenter reads the genre back under this key and throws NoGenreException without
        // it.
        Intent intent = new Intent(context, GenreActivity.class);
        intent.putExtra(Presenter.INTENT_KEY_GENRE, genre);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The view must be bound before renderView, which calls back into it to set the title and
        // choose a layout.
        presenter.bindView(this);
        try {
            presenter.renderView(intent);
            // Runs after renderView, which is what sets the content view.
            setupToolbar();
        } catch (NoGenreException e) {
            // With no genre the error is only logged and onCreate returns early, leaving no bottom
            // bar and nothing loaded.
            LogWrapper.e(TAG, e.getMessage(), e);
            return;
        }

        setupBottomBar();

        // Loading starts only once the layout and bottom bar exist.
        presenter.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 for both animations turns off the transition when this screen appears.
        overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_home);
    }

    @Override
    public BroadcastCardComponent getCardComponent() {
        // Builds a new card component on each call, from the same application component as the
        // presenter; grid cards receive this activity as their provider.
        final ApplicationComponent applicationComponent = getRentevelApplication().getApplicationComponent();

        return DaggerBroadcastCardComponent.builder()
            .applicationComponent(applicationComponent)
            .build();
    }

    public void renderSwimLanes() {
        // swimLanesContainer is set only here; in this mode gridView stays null.
        setContentView(R.layout.home_genre_swimlanes_activity);
        swimLanesContainer = findViewById(R.id.swim_lanes_container);
    }

    public void renderGridView() {
        // setGridViewDataLoader relies on gridView being set here.
        setContentView(R.layout.home_genre_grid_activity);
        gridView = findViewById(R.id.grid_view);
    }

    public void appendBroadcastsSwimLane(final String title, final int genreId, DataLoader<Broadcast> dataLoader) {
        appendSwimLane(createLaneView(title, genreId, dataLoader));
    }

    /**
     * Base lane bound to this activity and its loader, without a show-more link.
     */
    private BroadcastCardLaneView createLaneView(String title, DataLoader<Broadcast> dataLoader) {
        BroadcastCardLaneView broadcastCardLaneView = new BroadcastCardLaneView(getApplicationContext());
        broadcastCardLaneView.setFragmentActivity(this);
        broadcastCardLaneView.setDataLoader(dataLoader);
        broadcastCardLaneView.setTitle(title);
        return broadcastCardLaneView;
    }

    private BroadcastCardLaneView createLaneView(String title, int genreId, DataLoader<Broadcast> dataLoader) {
        BroadcastCardLaneView broadcastCardLaneView = createLaneView(title, dataLoader);
        // The link asks the presenter to open genreId in its own screen.
        broadcastCardLaneView.setOnLinkClickListener(v -> presenter.onShowMoreClick(this, genreId));
        return broadcastCardLaneView;
    }

    private void appendSwimLane(BroadcastCardLaneView broadcastCardLaneView) {
        // The container exists only after renderSwimLanes, so appending in grid mode throws
        // RuntimeException.
        if (swimLanesContainer == null) {
            throw new RuntimeException("View type mismatch");
        }

        swimLanesContainer.addView(broadcastCardLaneView);
        // Each lane asks for its first page as soon as it is added.
        broadcastCardLaneView.fetchMore();
    }

    @Override
    public void appendBroadcastsSwimLane(int titleId, int genreId, DataLoader<Broadcast> dataLoader) {
        // Same as the String form, but resolves a string resource id for the title.
        final BroadcastCardLaneView broadcastCardLaneView = createLaneView(getString(titleId), genreId, dataLoader);
        appendSwimLane(broadcastCardLaneView);
    }

    @Override
    public void setGridViewDataLoader(DataLoader<Broadcast> broadcastsByGenreDataLoader) {
        // Needs gridView from renderGridView, or this throws NullPointerException; the adapter
        // subscribes to the loader's stream before the first fetchMore below.
        gridView.setAdapter(new DataLoaderAdapter(broadcastsByGenreDataLoader));
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Direction 1 is downward: whenever the scroll state changes while the list cannot
                // scroll further down, the next page is requested, so repeated state changes at
                // the bottom each call fetchMore again.
                if (!view.canScrollVertically(1)) {
                    broadcastsByGenreDataLoader.fetchMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // First page is requested right away, since an empty grid gives no scroll events to
        // trigger it.
        broadcastsByGenreDataLoader.fetchMore();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // toolbar can still be null here, because renderView sets the title before setupToolbar
        // runs.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, getString(R.string.general_toast_no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * Grid adapter fed by a data loader stream: each emitted list is appended to what is already
     * shown, never replacing it.
     */
    private class DataLoaderAdapter extends BaseAdapter {

        private List<Broadcast> broadcasts = new ArrayList<>();

        DataLoaderAdapter(DataLoader<Broadcast> dataLoader) {
            // observeOn moves delivery to the main thread, so broadcasts is only changed on the
            // thread the grid reads it from.
            dataLoader.getDataStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(broadcastsList -> {
                        // Pages accumulate; a broadcast sent again in a later page is shown twice.
                        broadcasts.addAll(broadcastsList);
                        notifyDataSetChanged();
                    }, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable));
        }

        @Override
        public int getCount() {
            return broadcasts.size();
        }

        @Override
        public Object getItem(int position) {
            return broadcasts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return ((Broadcast) getItem(position)).getId();
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            // Only a fresh view is inflated, otherwise the recycled one is reused; the layout's
            // root must be a BroadcastCardView or the cast below throws ClassCastException.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_broadcast_grid_item, parent, false);
            }
            ((BroadcastCardView) convertView).setBroadcast((Broadcast) getItem(position), GenreActivity.this);
            return convertView;
        }
    }
}
