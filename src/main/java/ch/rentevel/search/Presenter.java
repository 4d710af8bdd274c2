/*
 * Search presenter that turns a search intent into a query, saves it to history and opens four
 * result lanes (live, replay, EPG, persons). Each lane gets its own data loader and a FilterOption
 * built from the saved filter preferences. It tracks which lanes have reported empty results and
 * switches the view to the no-results page once all have. It also shows or deletes search history,
 * saves filter choices, and shows a network error when the model reports error code -2. bindView
 * must come before any call that touches the view, and unBindView clears it.
 */
package ch.rentevel.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.lifecycle.LifecycleOwner;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.BroadcastCrewMembers;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.search.filter.FilterLanguage;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.search.filter.FilterPrefix;
import ch.rentevel.search.filter.FilterSort;
import ch.rentevel.search.history.SearchHistory;
import ch.rentevel.search.history.SearchHistoryAdapter;
import ch.rentevel.search.history.SearchHistoryRepository;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class Presenter implements Mvp.Presenter {
    private static final String TAG = "SearchPresenter";
    private Mvp.Model model;
    private Mvp.View view;
    /**
     * Trimmed query from the last search intent; requestQuery and createFilterOptions use this
     * copy, while the model's copy decides whether a search runs.
     */
    private String query;
    private KeyboardManager keyboardManager;
    /**
     * Maps each lane key to whether that lane reported no results; it is replaced with a fresh map
     * on each new search.
     */
    private Map<String, Boolean> emptyResultMap = new HashMap<>();

    private SearchHistoryRepository searchHistoryRepository;

    @Override
    public void onStationClick(Station station) {
        //ignore
    }

    Presenter(Mvp.Model model, KeyboardManager keyboardManager, SearchHistoryRepository searchHistoryRepository) {
        this.model = model;
        this.keyboardManager = keyboardManager;
        this.searchHistoryRepository = searchHistoryRepository;

        // sample keeps at most the latest error code per 100 ms window, so a burst of failures
        // from several lanes shows one error; the empty error handler keeps a stream error from
        // going unhandled.
        this.model.getErrorsStream()
                .sample(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleError, throwable -> {});
    }

    private void handleError(int errorCode) {
        if (view == null) {
            // activity has been navigated away from
            return;
        }

        // -2: no network available
        if (errorCode == -2) {
            view.showNoNetworkError();
        }
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void onIntent(Intent intent) {
        if (!Intent.ACTION_SEARCH.equals(intent.getAction())) {
            return;
        }
        // Requires the QUERY extra; a missing one throws on trim.
        query = intent.getStringExtra(SearchManager.QUERY).trim();

        String prefixSettings = intent.getStringExtra("PREFIX");
        // An explicit PREFIX extra wins; otherwise the saved prefix setting is converted to its
        // text form.
        prefixSettings = (prefixSettings != null) ? prefixSettings : FilterPrefix.getPrefix(model.getPrefixSettingsPreferences()).toString();
        model.setPrefix(prefixSettings);
        model.setQuery(query);

        // These two queries open developer settings instead of searching, and they match
        // regardless of case.
        if (query.equalsIgnoreCase("tbdev") || query.equalsIgnoreCase("developer menu")) {
            view.redirectToDevSettings();
        } else {
            view.setSearchQuery(query);
        }
    }


    @Override
    public void onPersonClick(BroadcastCrewMembers.BroadcastCrewMember person) {
        view.addPersonToSearchViewAndCallApi(person);
    }


    @Override
    public SearchHistoryAdapter.OnSearchHistoryClickListener onSearchHistoryClick(SearchHistory searchHistory) {
        return view::addSearchHistoryToSearchViewAndCallApi;
    }


    @Override
    public void onAcceptButtonClickListener(boolean checked, int prefix, int sort, int language) {
        view.applyFilterOptionToPreferencesAndRequestQuery(checked, prefix, sort, language);
    }


    @Override
    public void showSearchHistory(Activity activity) {

        // The activity must be a LifecycleOwner; the callback runs again whenever the stored
        // history changes while the activity is active.
        searchHistoryRepository.findAll().observe((LifecycleOwner) activity, searchHistoryList -> {
            if (searchHistoryList != null && !searchHistoryList.isEmpty()) {

                LogWrapper.d(TAG, "History Size: " + searchHistoryList.size());

                if (!searchHistoryList.isEmpty()) {
                    view.addSearchHistoryToAdapter(searchHistoryList);
                    view.hideNoSearchHistoryLabel();
                }


            } else {

                view.hideDeleteButton();
                view.hideHeadlineSearchHistory();
                view.showNoSearchHistoryLabel();
            }
        });
    }


    @Override
    public void deleteHistory() {
        searchHistoryRepository.deleteAll();
        view.clearHistoryAdapter();
        view.hideDeleteButton();
        view.hideHeadlineSearchHistory();
        view.showNoSearchHistoryLabel();
        // Clearing the model's query makes isQueryNoEmpty false, so requestQuery does nothing
        // until a new query is set.
        model.setQuery(null);
    }


    @Override
    public void applyFilterOptionToPreferences(boolean checked, int prefix, int sort, int language) {
        // All stations
        model.setAllStationsToPreferences(checked);
        LogWrapper.d(TAG, "AllStations: " + checked);

        // Prefix Settings
        model.setPrefixSettingsToPreferences(prefix);
        LogWrapper.d(TAG, "Prefix Settings: " + prefix);

        // Sort Settings
        model.setSortSettingsToPreferences(sort);
        LogWrapper.d(TAG, "Sort Settings: " + sort);

        // Language Settings
        model.setLanguageSettingsToPreferences(language);
        LogWrapper.d(TAG, "Language Settings: " + language);
    }

    @Override
    public void onSwimLaneEmptyResult(String key) {
        // Marks this lane empty, then switches to the no-results page only when every tracked lane
        // is empty and the lanes container is currently shown.
        emptyResultMap.put(key, true);
        android.view.View currentView = view.getCurrentViewFromViewSwitcherResult();
        if (areAllSwimlanesEmpty(emptyResultMap)) {
            if (currentView instanceof LinearLayout && currentView.getId() == R.id.lanes_container) {
                view.switchBetweenNoResultsAndResults(true);
            }
        } else {
            if (currentView instanceof LinearLayout || currentView instanceof RelativeLayout) {
                if (currentView.getId() == (R.id.no_result_page)) {
                    view.switchBetweenNoResultsAndResults(true);
                }
            }
            LogWrapper.d(TAG, "not SwitchTONoResults()");
        }
    }

    /**
     * Returns true only if every value is true; once a false is seen, allEmpty stays false.
     * LIVE=true with REPLAY=false gives false, and an empty map gives true.
     */
    private boolean areAllSwimlanesEmpty(Map<String, Boolean> emptyResultMap) {
        LogWrapper.d(TAG, "------------------");
        boolean allEmpty = true;
        for (Map.Entry<String, Boolean> entry : emptyResultMap.entrySet()) {
            String k = entry.getKey();
            Boolean v = entry.getValue();
            LogWrapper.d(TAG, "k: " + k +
                    "v:  " + v);

            if (!allEmpty || !v) {
                allEmpty = false;
                continue;

            } else {
                allEmpty = true;
            }
        }
        return allEmpty;
    }

    /**
     * Reads preferences at call time, so each lane gets its own FilterOption reflecting the
     * settings saved when the search started.
     */
    private FilterOption createFilterOptions() {
        FilterOption filterOption = new FilterOption();
        filterOption.setQuery(query);
        filterOption.setAllStations(model.getAllStationsFromPreferences());
        filterOption.setPrefix(FilterPrefix.getPrefix(model.getPrefixSettingsPreferences()).toString());
        filterOption.setSort(FilterSort.getSort(model.getSortSettingsPreferences()).toString());
        filterOption.setLanguage(FilterLanguage.getLanguage(model.getLanguageSettingsPreferences()).toString());
        return filterOption;
    }

    @Override
    public void requestQuery(Activity activity) {
        // Checks the model's query, but searches and records history with the presenter's own
        // query.
        if (model.isQueryNoEmpty()) {
            LogWrapper.d(TAG, "query:" + query);
            view.clearLanes();

            // A fresh map drops keys left from the previous search, so old empty flags cannot
            // count toward the new one.
            emptyResultMap = new HashMap<>();
            view.setSearchQuery(query);

            // save the query to the search history
            searchHistoryRepository.insertOrUpdate(new SearchHistory(query));

            // Each lane key is registered as not empty right after its lane is added, so all four
            // lanes must report empty before the no-results page shows.
            view.appendBroadcastLane(R.string.search_live_title, "LIVE", new SearchStationBroadcastsDataLoader(model, createFilterOptions()));
            emptyResultMap.put("LIVE", false);
            view.appendBroadcastLane(R.string.search_replay_title, "REPLAY", new SearchReplayBroadcastsDataLoader(model, createFilterOptions()));
            emptyResultMap.put("REPLAY", false);
            view.appendBroadcastLane(R.string.search_epg_title, "EPG", new SearchEpgBroadcastsDataLoader(model, createFilterOptions()));
            emptyResultMap.put("EPG", false);
            view.appendLaneActors(R.string.search_person_title, "PERSONS", new SearchPersonDataLoader(model, createFilterOptions()));
            emptyResultMap.put("PERSONS", false);

            // Leaves the history page for the results; the flag passed tells whether the history
            // scroll view was the one showing.
            android.view.View currentView = view.getCurrentViewFromViewSwitcher();
            if (currentView instanceof ScrollView) {
                if (currentView.getId() == (R.id.scroll_view_history)) {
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
