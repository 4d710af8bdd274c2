/*
 * Drives the search screen: it turns a search intent into a stored query and prefix, builds a
 * separate filter for each result lane, and fills the view with live, replay, optional recordings,
 * community, EPG and person lanes. Lanes report their result counts through onSwimLaneResult,
 * which records them in the model's lane state map and moves the view between the results and the
 * no-results panel. Search history is read through a LiveData observer and written on every
 * search. Most methods use the view without a null check, so bindView must come first; unBindView
 * ends the error subscription and drops the view.
 */
package ch.rentevel.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.search.filter.FilterLanguage;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.search.filter.FilterPrefix;
import ch.rentevel.search.filter.FilterSort;
import ch.rentevel.search.history.SearchHistory;
import ch.rentevel.search.history.SearchHistoryAdapter;
import ch.rentevel.search.history.SearchHistoryRepository;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

class SearchPresenter implements SearchMvp.Presenter {

    private static final String TAG = "SearchPresenter";

    /**
     * Stored in the model's lane state map for a lane that reported zero results.
     */
    static final int STATE_EMPTY = 0;

    static final int STATE_NOT_EMPTY = 1;

    /**
     * Trimmed query from the last search intent; createFilterOptions copies it into every lane's
     * filter.
     */
    private String query;

    private SearchMvp.View view;

    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Prefix from the last search intent's PREFIX extra; null means the prefix stored in the
     * preferences applies.
     */
    private String mPrefix = null;

    private SearchMvp.Model model;

    private KeyboardManager keyboardManager;

    private SearchHistoryRepository searchHistoryRepository;

    SearchPresenter(SearchMvp.Model model, KeyboardManager keyboardManager,
                    SearchHistoryRepository searchHistoryRepository) {
        this.model = model;
        this.keyboardManager = keyboardManager;
        this.searchHistoryRepository = searchHistoryRepository;

        final SearchPresenter presenter = this;
        // Sampling passes on at most one error per 100 ms window, so a burst of errors gives one
        // message. Delivery is on the main thread because handleError touches the view.
        disposable.add(
                model.getErrorsStream()
                     .sample(100, TimeUnit.MILLISECONDS)
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(
                             (errorCode) -> presenter
                                     .handleError(errorCode),
                             throwable -> LogWrapper.e(
                                     TAG,
                                     throwable.getMessage(),
                                     throwable)
                     )
        );
    }

    private void handleError(int errorCode) {
        // No view is bound before bindView or after unBindView, so errors arriving then are
        // dropped.
        if(view == null)  return;

        // -2: no network connection
        if(errorCode == -2) {
            view.showNoNetworkError();
        }
    }

    @Override
    public void bindView(SearchMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // This also ends the error subscription made in the constructor; bindView does not
        // subscribe again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        view = null;
    }

    @Override
    public void onIntent(Intent intent) {
        // Any other action clears the intent prefix, so later filters fall back to the stored
        // preference.
        if (!Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mPrefix = null;
            return;
        }

        // handles a search query
        query = intent.getStringExtra(android.app.SearchManager.QUERY)
                          .trim();

        // Set prefix initially
        mPrefix = intent.getStringExtra("PREFIX");
        // The PREFIX extra wins over the stored setting; only without it is the preference index
        // mapped through FilterPrefix.
        final String prefix = mPrefix == null ? FilterPrefix.getPrefix(
                model.getPrefixSettingsPreferences()).toString() : mPrefix;

        model.setPrefix(prefix);
        model.setQuery(query);

        // Both special queries match case-insensitively after trimming, so " TBDev " goes to the
        // dev settings and is not put into the search field.
        if (query.equalsIgnoreCase("tbdev") || query.equalsIgnoreCase("developer menu")) {
            view.redirectToDevSettings();
        } else {
            view.setSearchQuery(query);
        }
    }

    @Override
    public void onPersonClick(Person person) {
        view.addPersonToSearchViewAndCallApi(person);
    }

    @Override
    public SearchHistoryAdapter.OnSearchHistoryClickListener onSearchHistoryClick(
            SearchHistory searchHistory) {
        // The listener passes each clicked entry straight on to the view's
        // addSearchHistoryToSearchViewAndCallApi.
        return view::addSearchHistoryToSearchViewAndCallApi;
    }

    @Override
    public void showSearchHistory(Activity activity) {
        LiveData<List<SearchHistory>> all = searchHistoryRepository.findAll();

        // The cast throws ClassCastException unless the activity is a LifecycleOwner. LiveData
        // removes the observer when that lifecycle is destroyed, and calls it again on every
        // emission.
        all.observe(
                (LifecycleOwner) activity,
                searchHistories -> {
                    if (searchHistories == null || searchHistories.isEmpty()) {
                        view.hideDeleteButton();
                        view.hideHeadlineSearchHistory();

                        view.shouldShowContainerNoSearchHistory(true);
                        view.showNoSearchHistoryLabel();
                    } else {
                        LogWrapper.d(TAG, "History Size: " + searchHistories.size());

                        if(!searchHistories.isEmpty()) {
                            view.addSearchHistoryToAdapter(searchHistories);

                            view.shouldShowContainerNoSearchHistory(false);
                            view.hideNoSearchHistoryLabel();
                        }
                    }
                }
        );
    }

    @Override
    public void deleteHistory() {
        // The view is put into the empty state at once rather than waiting for the history
        // observer, and the model's query is reset to null.
        searchHistoryRepository.deleteAll();
        view.shouldShowContainerNoSearchHistory(true);

        view.clearHistoryAdapter();
        view.hideDeleteButton();
        view.hideHeadlineSearchHistory();
        view.showNoSearchHistoryLabel();

        model.setQuery(null);
    }

    @Override
    public void applyFilterOptionToPreferences(boolean allStations, int prefixSettings,
                                               int sortSettings, int languageSettings) {
        // Changes apply only to searches started afterwards: createFilterOptions and onIntent read
        // these values back, while lanes already built keep their own filters.
        model.setAllStationsToPreferences(allStations);
        LogWrapper.d(TAG, "AllStations: " + allStations);
        model.setPrefixSettingsToPreferences(prefixSettings);
        LogWrapper.d(TAG, "Prefix Settings: " + prefixSettings);
        model.setSortSettingsToPreferences(sortSettings);
        LogWrapper.d(TAG, "Sort Settings: " + sortSettings);
        model.setLanguageSettingsToPreferences(languageSettings);
        LogWrapper.d(TAG, "Language Settings: " + languageSettings);
    }

    @Override
    public void onSwimLaneResult(int pos, int numberOfResults) {
        LogWrapper.d(TAG, String.format("results of lane[%d]: %d", pos, numberOfResults));
        // The state is recorded even with no view bound. It is keyed by lane position, so a later
        // report for the same position overwrites the earlier one.
        if (numberOfResults == 0) {
            model.getLaneStateMap()
                          .put(pos, STATE_EMPTY);
        } else {
            model.getLaneStateMap()
                          .put(pos, STATE_NOT_EMPTY);
        }

        if (view == null) return;

        // A switch is requested only when the shown panel disagrees with the lane states. That is
        // the case when all lanes are empty while the lanes have focus, or some lane has results
        // while the no-results panel has focus.
        if (model.areAllSwimlanesEmpty() && view.hasFocusOnSwimlanesLanes()) {
            view.switchBetweenNoResultsAndResults(true);
        } else if (!model.areAllSwimlanesEmpty() && view.hasFocusOnNoResult()) {
            view.switchBetweenNoResultsAndResults(true);
        }
    }

    @Override
    public void onSearchQueryCloseButtonClick() {
        // The delete button and headline hidden by requestQuery are shown again here.
        view.switchToHistory();

        model.setQuery(null);
        view.showDeleteButton();
        view.showHeadlineSearchHistory();
    }

    private FilterOption createFilterOptions() {
        // Each call builds a new FilterOption, so every lane loader gets its own instance. Loaders
        // such as SearchReplayBroadcastsDataLoader write their paging skip and limit into it.
        final FilterOption options = new FilterOption();

        options.setQuery(query);
        options.setAllStations(model.getAllStationsFromPreferences());
        // An intent prefix is looked up by name. Without one, the stored preference index decides;
        // either result is used in its string form.
        final Object prefixName = mPrefix != null
                                  ? FilterPrefix.getFilterIndexFromName(mPrefix)
                                  : FilterPrefix.getPrefix(model.getPrefixSettingsPreferences());
        options.setPrefix(prefixName.toString());
        options.setSort(FilterSort.getSort(model.getSortSettingsPreferences())
                                  .toString());
        options.setLanguage(FilterLanguage.getLanguage(model.getLanguageSettingsPreferences())
                                          .toString());

        return options;
    }

    @Override
    public void requestQuery(Activity activity) {
        // Runs only when model.isQueryNoEmpty returns true. onIntent sets the model query;
        // deleteHistory and the close button reset it to null.
        if (model.isQueryNoEmpty()) {
            LogWrapper.d(TAG, "query:" + query);
            view.clearLanes();
            // Lanes load only when seen: a search after one without results starts on the lanes again.
            view.switchBetweenNoResultsAndResults(view.hasFocusOnNoResult());
            // All lane states start as not empty, so the no-results view cannot appear before the
            // lanes have reported. One entry per lane appended below: live, replay, recordings
            // (not for anonymous users), community, EPG and persons.
            model.createLanesStateMap(model.shouldHideRecordings() ? 5 : 6, STATE_NOT_EMPTY);

            view.setSearchQuery(query);

            // Saves the query to history, adding a new entry or updating the existing one.
            searchHistoryRepository.insertOrUpdate(new SearchHistory(query));

            // Lanes are appended in a fixed order, each with a freshly built filter.
            view.appendBroadcastLane(
                    R.string.search_live_title,
                    model.getStationBroadcastsDataLoader(createFilterOptions())
            );
            view.appendBroadcastLane(
                    R.string.search_replay_title,
                    model.getReplayBroadcastsDataLoader(createFilterOptions())
            );

            // The recordings lane is added only when shouldHideRecordings returns false.
            if (!model.shouldHideRecordings()) {
                view.appendBroadcastLane(
                        R.string.search_recordings_title,
                        model.getRecordingsBroadcastsDataLoader(createFilterOptions())
                );
            }

            view.appendCommunityLane(
                    R.string.search_cpvr_lane_title,
                    model.getCommunityBraodcastsDataLoader(createFilterOptions())
            );
            view.appendBroadcastLane(
                    R.string.search_epg_title,
                    model.getEpgBroadcastsDataLoader(createFilterOptions())
            );

            view.appendLaneActors(
                    R.string.search_person_title,
                    model.getPersonsDataLoader(createFilterOptions())
            );

            // Only a ScrollView child is checked. The history scroll view switches with true, any
            // other ScrollView with false, and any other child leaves the switcher unchanged.
            View currentView = view.getCurrentViewFromViewSwitcher();

            if (currentView instanceof ScrollView) {
                if (currentView.getId() == R.id.scroll_view_history) {
                    view.switchBetweenHistoryAndResults(true);
                } else {
                    view.switchBetweenHistoryAndResults(false);
                }
            }

            view.hideDeleteButton();
            view.hideHeadlineSearchHistory();

            hideKeyboard(activity);
        }
    }

    @Override
    public void hideKeyboard(Activity activity) {
        keyboardManager.hide(activity);
    }
}
