/*
 * Drives the search screen as the view half of a presenter pairing. The activity binds itself to
 * an injected presenter, hands each intent to it on resume, and carries out the presenter's
 * callbacks by toggling two view switchers, filling the search history list and appending paged
 * card lanes. The outer switcher flips between history and results, the inner one between result
 * lanes and a no-result page. While an ad runs, the history headline, delete button and
 * empty-history label stay hidden. Two flags record what should be visible so adFinished can
 * restore it.
 */
package ch.rentevel.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.activity.RootBottomBarActivity;
import ch.rentevel.broadcast.card.BroadcastCardComponent;
import ch.rentevel.broadcast.card.BroadcastCardView;
import ch.rentevel.broadcast.card.DaggerBroadcastCardComponent;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.cpvr.card.CardComponent;
import ch.rentevel.cpvr.card.CpvrCardView;
import ch.rentevel.cpvr.card.DaggerCardComponent;
import ch.rentevel.activity.DevSettingsActivity;
import ch.rentevel.search.filter.FilterDialogFragment;
import ch.rentevel.search.filter.FilterPrefix;
import ch.rentevel.search.history.SearchHistory;
import ch.rentevel.search.history.SearchHistoryAdapter;
import ch.rentevel.swimlane.CardSwimLaneView;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.util.WelcomeAdUtil;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * The {@link SearchActivity} is the search page of the user experience.
 * <p>
 * The main {@link ViewSwitcher} switches between the search history and the search results,
 * a second {@link ViewSwitcher} switches between the result swim lanes and the no result page.
 */
public class SearchActivity extends RootBottomBarActivity implements SearchMvp.View,
        FilterDialogFragment.AcceptButtonClickListener, WelcomeAdUtil.WelcomeAdStateListener {

    private static final String TAG = SearchActivity.class.getSimpleName();
    private static final String FILTER_DIALOG = "filter_dialog";
    public static final String EXTRA_FOCUS = "FOCUS";
    public static final String EXTRA_PREFIX = "PREFIX";
    /**
     * The adapter lives as long as the activity and is attached in initViews. History items are
     * added to it without duplicates and removed only through clearHistoryAdapter.
     */
    private SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter();

    @Inject
    protected SearchMvp.Presenter presenter;
    @Inject
    protected Retrofit retrofit;

    private TextView noResultTextView;
    private SwimLaneContainer lanesContainer;
    /**
     * Next index to hand to an appended lane. Each append method captures and increments it, and
     * clearLanes resets it, so the first lane after a clear gets index 0.
     */
    private int lanesIndex = 0;
    private ViewSwitcher viewSwitcher;
    private ViewSwitcher viewSwitcherResult;
    private TextView headLineSearchHistory;
    private Button deleteHistory;
    /**
     * Set by executeSearch and cleared by hideDeleteButton. adFinished reads it to decide whether
     * the delete button and history headline come back.
     */
    private boolean shouldShowSearchHistoryItems = false;
    /**
     * Holds the value passed to shouldShowContainerNoSearchHistory, so adFinished can show the
     * empty-history label that was held back while an ad ran.
     */
    private boolean shouldShowNoSearchHistoryLabel = false;
    private RelativeLayout containerNoSearchHistory;
    private View rootView;
    private SearchView searchViewWidget;
    /**
     * Last query from setSearchQuery. It is used for the result label text and the widget's
     * initial text, and the close button resets it to null.
     */
    private String query;
    private BroadcastCardComponent broadcastCardComponent;
    /**
     * While true, showNoSearchHistoryLabel does nothing; adFinished and onResume clear it.
     */
    private boolean adStarted = false;

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // onResume reads getIntent(), so without storing the new intent it would rerun the search
        // of the intent the activity was first started with.
        setIntent(intent);
    }

    @Override
    protected void injectDependencies() {
        // Supplies presenter and retrofit. Both must be set before onCreate reaches initViews,
        // since setupSearchView passes retrofit to the query listener and onCreate then binds the
        // presenter.
        final SearchComponent component = DaggerSearchComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views must exist before initViews looks them up, and the presenter is
        // bound last so its callbacks find initialised view fields.
        setContentView(R.layout.search_activity);
        setupBottomBar();
        initViews();
        setupToolbar(false, 0);
        presenter.bindView(this);
    }

    /**
     * Hides every history element while the ad shows. The flag turns later
     * showNoSearchHistoryLabel calls into no-ops until adFinished or onResume clears it.
     */
    @Override
    public void adStarting() {
       hideNoSearchHistoryLabel();
       adStarted = true;
        deleteHistory.setVisibility(View.GONE);
        headLineSearchHistory.setVisibility(View.GONE);
    }

    /**
     * Restores only what the flags say should be visible, so elements hidden in the meantime stay
     * hidden. For example, hideDeleteButton clears shouldShowSearchHistoryItems, so the button
     * stays gone after the ad.
     */
    @Override
    public void adFinished() {
       adStarted = false;
       if (shouldShowNoSearchHistoryLabel){
       showNoSearchHistoryLabel();
    }
        if (shouldShowSearchHistoryItems){
            deleteHistory.setVisibility(View.VISIBLE);
            headLineSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the ad is run again, so a flag left set from an earlier visit cannot keep
        // suppressing the empty-history label.
        adStarted = false;
        overridePendingTransition(0, 0);
        resumeBottomBar(R.id.action_search);
        // Each resume reruns the current intent, whether it came from the launch or through
        // onNewIntent.
        executeSearch(getIntent());
        initAndRunWelcomeAd(this);
    }

    /**
     * Keeps the result label only for search intents; any other action, including a null one,
     * hides it. The string equals Intent.ACTION_SEARCH.
     */
    private void hideNoResultText(Intent intent){
        if (!"android.intent.action.SEARCH".equals(intent.getAction())){
            noResultTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the intent to the presenter, then requeries. The result label is first made visible
     * with the query field formatted in, then hidden again by hideNoResultText unless the intent
     * is a search. The label uses whatever the query field holds at that point, which
     * setSearchQuery may just have updated.
     */
    void executeSearch(Intent intent) {
        overridePendingTransition(0, 0);
        presenter.onIntent(intent);
        shouldShowSearchHistoryItems = true;
        presenter.requestQuery(this);
        noResultTextView.setVisibility(View.VISIBLE);
        final String message = getResources().getString(R.string.format_label_with_search_result, query);
        noResultTextView.setText(message);
        hideNoResultText(intent);
        presenter.showSearchHistory(this);
        rootView.requestFocus();
    }

    @Override
    public void onDestroy() {
        // Unbinds before super, so the presenter no longer holds this view once teardown begins.
        presenter.unBindView();
        super.onDestroy();
    }

    /**
     * Looks up every view field, so it must run after setContentView. setupSearchView here needs
     * retrofit to be injected already.
     */
    private void initViews() {
        lanesContainer = findViewById(R.id.lanes_container);
        containerNoSearchHistory = findViewById(R.id.container_no_search_history);
        rootView = findViewById(R.id.root_layout);
        searchViewWidget = findViewById(R.id.search_view_widget);
        noResultTextView = findViewById(R.id.label_with_search_result);
        viewSwitcher = findViewById(R.id.view_switcher);
        viewSwitcherResult = findViewById(R.id.view_switcher_result);
        headLineSearchHistory = findViewById(R.id.headline_search_history);
        deleteHistory = findViewById(R.id.delete_history_button);
        final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        setupSearchView(searchViewWidget, searchManager);
        RecyclerView historyRecyclerView = findViewById(R.id.history_recycler_view);
        historyRecyclerView.setAdapter(searchHistoryAdapter);
    }

    @Override
    public void setSearchQuery(final String query) {
        this.query = query;
        // This can be called before initViews has found the widget. In that case only the field is
        // stored, and setupSearchView later copies it into the widget without submitting.
        if (searchViewWidget != null) {
            searchViewWidget.setQuery(query, false);
        }
    }

    @Override
    public void redirectToDevSettings() {
        // finish() removes the search screen, so back does not return to it.
        startActivity(new Intent(this, DevSettingsActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        setupDevButton(menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Configures the widget. It removes the edit frame's left margin and routes text events to a
     * SearchQueryListener. It attaches searchable info only when the search service exists, keeps
     * the field expanded and shows the stored query without submitting it.
     */
    private void setupSearchView(final SearchView searchView, final SearchManager searchManager) {

        final LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        ((LinearLayout.LayoutParams) searchEditFrame.getLayoutParams()).leftMargin = 0;
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView, retrofit));

        if (searchManager != null) {
            final SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
            searchView.setSearchableInfo(info);
        }

        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setQuery(query, false);
        // Leaves the field unfocused when the screen appears.
        searchView.clearFocus();

        ImageView close = searchView.findViewById(R.id.search_close_btn);
        // Replaces the default close behaviour: the stored query is cleared along with the text,
        // and the presenter is notified.
        close.setOnClickListener(v -> {
            query = null;
            searchView.setQuery(null, false);
            presenter.onSearchQueryCloseButtonClick();
        });

        // collapse the search icon so it takes no space
        final ImageView customIcon = searchView.findViewById(R.id.search_mag_icon);
        // setMaxWidth only takes effect when adjustViewBounds is true.
        customIcon.setAdjustViewBounds(true);
        customIcon.setMaxWidth(0);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        customIcon.setLayoutParams(params);
        customIcon.setImageDrawable(null);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Filter opens a fresh FilterDialogFragment, and the home button behaves like back.
        switch (item.getItemId()) {
            case R.id.action_filter:
                final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                // Any filter dialog already under this tag is removed in the same transaction, so
                // only one exists. addToBackStack lets back pop the dialog.
                final Fragment dialog = getSupportFragmentManager().findFragmentByTag(FILTER_DIALOG);
                if (dialog != null) {
                    fragmentTransaction.remove(dialog);
                }
                fragmentTransaction.addToBackStack(null);

                final FilterDialogFragment filterDialog = new FilterDialogFragment();
                // The dialog reports its choices back through
                // applyFilterOptionToPreferencesAndRequestQuery.
                filterDialog.setAcceptButtonClickListener(this);
                filterDialog.show(fragmentTransaction, FILTER_DIALOG);
                return true;
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built once and cached, so all broadcast lanes share one component. Person and community
     * components are instead rebuilt for each lane.
     */
    private BroadcastCardComponent createBroadcastCardComponent() {
        if (broadcastCardComponent != null) {
            return broadcastCardComponent;
        }

        broadcastCardComponent = DaggerBroadcastCardComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
        return broadcastCardComponent;
    }

    private PersonComponent createPersonCardComponent() {
        return DaggerPersonComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    /**
     * Resetting the counter makes the next appended lane index 0 again, which the broadcast and
     * community lanes treat as first.
     */
    @Override
    public void clearLanes() {
        lanesIndex = 0;
        lanesContainer.clear();
    }

    /**
     * Searches for a tapped person by starting this activity with a search intent. The name is the
     * query and the EXACT filter prefix is passed as an extra. Because the action is
     * ACTION_SEARCH, executeSearch keeps the result label visible.
     */
    @Override
    public void addPersonToSearchViewAndCallApi(Person person) {
        final Intent searchIntent = new Intent(this, SearchActivity.class);
        searchIntent.setAction(Intent.ACTION_SEARCH);
        searchIntent.putExtra(SearchManager.QUERY, person.getName());
        searchIntent.putExtra(EXTRA_PREFIX, FilterPrefix.EXACT.toString());
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(searchIntent);
    }

    @Override
    public void addSearchHistoryToSearchViewAndCallApi(final SearchHistory searchHistory) {
        // Passing true makes the widget submit the query to its listener, so picking a history
        // item runs the search as if it had been typed.
        searchViewWidget.setQuery(searchHistory.getLabel(), true);
    }

    /**
     * Each item not yet in the adapter goes to the top, so a list [A, B, C] ends up shown as C, B,
     * A above older entries. Items the adapter already contains are skipped.
     */
    @Override
    public void addSearchHistoryToAdapter(final List<SearchHistory> searchHistoryItems) {
            for (final SearchHistory item : searchHistoryItems) {
                if (!searchHistoryAdapter.contains(item)) {
                    searchHistoryAdapter.addItemToFirstPosition(item);
                    searchHistoryAdapter.setOnSearchHistoryClickListener(presenter.onSearchHistoryClick(item));
                }
            }
    }

    @Override
    public void applyFilterOptionToPreferencesAndRequestQuery(final boolean allStations,
            final int prefix, final int sort, final int language) {
        // Preferences are written first, so the query that follows already uses the new filters.
        presenter.applyFilterOptionToPreferences(allStations, prefix, sort, language);
        presenter.requestQuery(this);
    }

    /**
     * Each lane builder wraps the loader in a paging adapter with real and loading card factories
     * and takes the next lane index. An empty result is reported to the presenter as count 0 for
     * that index. Unlike the broadcast and community lanes, this lane never calls init, and its
     * debug tag is fixed rather than the title.
     */
    @Override
    public void appendLaneActors(final int titleResId, final SwimLaneDataLoader<Person> dataLoader) {

        final PersonComponent component = createPersonCardComponent();
        final PagingAdapter<Person, CardViewHolder<Person>> adapter = new PagingAdapter<>(
                ctx -> new CardViewHolder<Person>(PersonCardView.create(ctx, component, ViewGroup.LayoutParams
                        .WRAP_CONTENT)));
        adapter.setLoadingCardFactory(
                ctx -> new CardViewHolder<Person>(PersonCardView.createLoadingCard(ctx)));
        adapter.setDebugTag("Actors");
        adapter.setDataLoader(dataLoader);

        // Captured before the increment, so the lambda reports this lane's own index even after
        // later lanes are added.
        final int laneIndex = lanesIndex++;

        final CardSwimLaneView<Person> lane = new CardSwimLaneView<>(this, null);
        lane.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.broadcast_lane_min_height));
        lane.setAdapter(adapter);
        lane.setTitle(getString(titleResId));
        lane.setEmptyResultListener(() -> presenter.onSwimLaneResult(laneIndex, 0));
        // a tapped person is searched for by name
        lane.setOnItemClickListener(presenter::onPersonClick);
        lanesContainer.add(lane, true);
    }

    @Override
    public void appendBroadcastLane(int titleResId, SwimLaneDataLoader<Broadcast> dataLoader) {
        final BroadcastCardComponent component = createBroadcastCardComponent();
        final PagingAdapter<Broadcast, CardViewHolder<Broadcast>> broadcastAdapter = new PagingAdapter<>(
                ctx -> new CardViewHolder<Broadcast>(BroadcastCardView.create(ctx, component)));
        broadcastAdapter.setLoadingCardFactory(
                ctx -> new CardViewHolder<Broadcast>(BroadcastCardView.createLoadingCard(ctx)));
        broadcastAdapter.setDebugTag(getString(titleResId));
        broadcastAdapter.setDataLoader(dataLoader);

        final int laneIndex = lanesIndex++;

        final CardSwimLaneView<Broadcast> broadcastLane = new CardSwimLaneView<>(this, null);
        broadcastLane.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.broadcast_lane_min_height));
        broadcastLane.setAdapter(broadcastAdapter);
        broadcastLane.setTitle(getString(titleResId));
        broadcastLane.setEmptyResultListener(() -> presenter.onSwimLaneResult(laneIndex, 0));
        // Only the lane with index 0 since the last clear is initialised here.
        if (laneIndex == 0) {
            broadcastLane.init();
        }
        lanesContainer.add(broadcastLane, true);
    }

    @Override
    public void appendCommunityLane(final int titleResId, final SwimLaneDataLoader<Broadcast> dataLoader) {
        final CardComponent component = createCommunityCardComponent();
        final PagingAdapter<Broadcast, CardViewHolder<Broadcast>> communityAdapter = new PagingAdapter<>(
                ctx -> new CardViewHolder<Broadcast>(CpvrCardView.create(ctx, component)));
        communityAdapter.setLoadingCardFactory(
                ctx -> new CardViewHolder<Broadcast>(CpvrCardView.createLoadingCard(ctx)));
        communityAdapter.setDebugTag(getString(titleResId));
        communityAdapter.setDataLoader(dataLoader);

        final int laneIndex = lanesIndex++;

        final CardSwimLaneView<Broadcast> communityLane = new CardSwimLaneView<>(this, null);
        // Community lanes use their own minimum height dimension.
        communityLane.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.cpvr_lane_min_height));
        communityLane.setAdapter(communityAdapter);
        communityLane.setTitle(getString(titleResId));
        communityLane.setEmptyResultListener(() -> presenter.onSwimLaneResult(laneIndex, 0));
        // Same first-lane rule as in appendBroadcastLane.
        if (laneIndex == 0) {
            communityLane.init();
        }
        lanesContainer.add(communityLane, true);
    }

    /**
     * A new component is built on each call, unlike the cached broadcast component.
     */
    private CardComponent createCommunityCardComponent() {
        return DaggerCardComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    @Override
    public void clearHistoryAdapter() {
        searchHistoryAdapter.removeAllItems();
    }

    @Override
    public void onClickButtonDelete(final View v) {
        presenter.deleteHistory();
    }

    /**
     * Also records that history items are no longer shown, so adFinished will not bring the button
     * back.
     */
    @Override
    public void hideDeleteButton() {
        shouldShowSearchHistoryItems = false;
        deleteHistory.setVisibility(View.GONE);
    }

    @Override
    public void showDeleteButton() {
        deleteHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Suppressed while an ad runs. adFinished shows the label afterwards if
     * shouldShowContainerNoSearchHistory requested it.
     */
    @Override
    public void showNoSearchHistoryLabel() {
        if (!adStarted) {
            containerNoSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoSearchHistoryLabel() {
        containerNoSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetworkError() {
        Toast.makeText(this, getString(R.string.general_toast_no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * Both checks compare the id of the inner switcher's visible child, so they report which page
     * is shown, not input focus.
     */
    @Override
    public boolean hasFocusOnSwimlanesLanes() {
        return viewSwitcherResult.getCurrentView().getId() == R.id.lanes_container;
    }

    @Override
    public boolean hasFocusOnNoResult() {
        return viewSwitcherResult.getCurrentView().getId() == R.id.no_result_page;
    }

    /**
     * A ViewSwitcher holds at most two children, so showNext from the other child lands on
     * history. The early return stops it flipping away when history is already showing.
     */
    @Override
    public void switchToHistory() {
        if (viewSwitcher.getCurrentView().getId() == R.id.scroll_view_history) {
            return;
        }
        viewSwitcher.showNext();
    }

    /**
     * Only stores the request; the label itself appears through showNoSearchHistoryLabel or
     * adFinished.
     */
    @Override
    public void shouldShowContainerNoSearchHistory(final boolean shouldShow) {
        shouldShowNoSearchHistoryLabel = shouldShow;
    }

    @Override
    public void hideHeadlineSearchHistory() {
        headLineSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void showHeadlineSearchHistory() {
        headLineSearchHistory.setVisibility(View.VISIBLE);
    }

    /**
     * showNext toggles whichever page is current, so the caller must pass true only when the other
     * page should appear. A second call would flip back.
     */
    @Override
    public void switchBetweenHistoryAndResults(final boolean shouldSwitch) {
        if (shouldSwitch) {
            viewSwitcher.showNext();
        }
    }

    /**
     * The same toggle applies to the inner switcher, between lanes and the no-result page.
     */
    @Override
    public void switchBetweenNoResultsAndResults(final boolean shouldSwitch) {
        if (shouldSwitch) {
            viewSwitcherResult.showNext();
        }
    }

    @Override
    public View getCurrentViewFromViewSwitcher() {
        return viewSwitcher.getCurrentView();
    }

    @Override
    public View getCurrentViewFromViewSwitcherResult() {
        return viewSwitcherResult.getCurrentView();
    }
}
