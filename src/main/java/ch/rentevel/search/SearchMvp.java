/*
 * Declares the view, presenter and model roles of the search screen. The presenter reacts to
 * intents, clicks on history entries and persons, and filter changes. It reads the filter settings
 * from the model's preferences and asks the model for one SwimLaneDataLoader per result lane. It
 * then hands these to the view through the append methods. The model also keeps a map of per-lane
 * states and a stream of errors, so the presenter can tell when every lane came back empty and
 * switch the view between history, results and the no-result state.
 */
package ch.rentevel.search;

import android.app.Activity;
import android.content.Intent;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.search.history.SearchHistory;
import ch.rentevel.search.history.SearchHistoryAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Contract of the search screen: search history, result lanes and filter preferences.
 */
interface SearchMvp {

    interface View {
        void setSearchQuery(String query);

        void redirectToDevSettings();

        void clearLanes();

        /**
         * Puts the person into the search field and starts a query for it.
         */
        void addPersonToSearchViewAndCallApi(Person person);

        void addSearchHistoryToSearchViewAndCallApi(SearchHistory searchHistory);

        void addSearchHistoryToAdapter(List<SearchHistory> searchHistoryItems);

        /**
         * Filter values arrive as int indices of the filter dialog; the view stores them and
         * starts a new query with them.
         */
        void applyFilterOptionToPreferencesAndRequestQuery(boolean allStations, int prefix, int sort, int language);

        void appendLaneActors(int titleResId, SwimLaneDataLoader<Person> dataLoader);

        void appendBroadcastLane(int titleResId, SwimLaneDataLoader<Broadcast> dataLoader);

        void appendCommunityLane(int titleResId, SwimLaneDataLoader<Broadcast> dataLoader);

        void clearHistoryAdapter();

        void onClickButtonDelete(android.view.View v);

        void hideDeleteButton();

        void showDeleteButton();

        void showNoSearchHistoryLabel();

        void hideNoSearchHistoryLabel();

        void showNoNetworkError();

        /**
         * Focus checks let the presenter decide whether a switch of views would take focus away
         * from the user.
         */
        boolean hasFocusOnSwimlanesLanes();

        boolean hasFocusOnNoResult();

        void switchToHistory();

        void shouldShowContainerNoSearchHistory(boolean shouldShow);

        void hideHeadlineSearchHistory();

        void showHeadlineSearchHistory();

        /**
         * true shows the results and false shows the history; both share one view switcher.
         */
        void switchBetweenHistoryAndResults(boolean shouldSwitch);

        void switchBetweenNoResultsAndResults(boolean shouldSwitch);

        android.view.View getCurrentViewFromViewSwitcher();

        android.view.View getCurrentViewFromViewSwitcherResult();
    }

    interface Presenter extends GeneralPresenter<View> {
        void onIntent(Intent intent);

        void onPersonClick(Person person);

        /**
         * Returns the listener itself, so the adapter can call it when that history row is
         * clicked.
         */
        SearchHistoryAdapter.OnSearchHistoryClickListener onSearchHistoryClick(SearchHistory searchHistory);

        void showSearchHistory(Activity activity);

        void deleteHistory();

        /**
         * Takes the same four settings as the view method above, but only writes them to the
         * preferences.
         */
        void applyFilterOptionToPreferences(boolean allStations, int prefixSettings, int sortSettings, int languageSettings);

        /**
         * pos is the lane index and numberOfResults its count; the presenter can record these in
         * the lane state map.
         */
        void onSwimLaneResult(int pos, int numberOfResults);

        void onSearchQueryCloseButtonClick();

        void requestQuery(Activity activity);

        void hideKeyboard(Activity activity);
    }

    interface Model {
        boolean isQueryNoEmpty();

        void setQuery(String query);

        String getQuery();

        void setPrefix(String prefix);

        String getPrefix();

        /**
         * Each loader takes a FilterOption, and loaders write their paging position into it, so
         * every lane needs its own instance.
         */
        SwimLaneDataLoader<Broadcast> getStationBroadcastsDataLoader(FilterOption filterOption);

        SwimLaneDataLoader<Broadcast> getReplayBroadcastsDataLoader(FilterOption filterOption);

        SwimLaneDataLoader<Broadcast> getRecordingsBroadcastsDataLoader(FilterOption filterOption);

        SwimLaneDataLoader<Broadcast> getEpgBroadcastsDataLoader(FilterOption filterOption);

        SwimLaneDataLoader<Person> getPersonsDataLoader(FilterOption filterOption);

        SwimLaneDataLoader<Broadcast> getCommunityBraodcastsDataLoader(FilterOption filterOption);

        /**
         * Builds a map of size lane indices, each starting at initialState.
         */
        Map<Integer, Integer> createLanesStateMap(int size, int initialState);

        /**
         * The raw Map is the same lane state map, whose entries are filled in as lanes report
         * back.
         */
        Map getLaneStateMap();

        /**
         * True only when every lane in the state map has reported no results.
         */
        boolean areAllSwimlanesEmpty();

        void setAllStationsToPreferences(boolean allStations);

        boolean getAllStationsFromPreferences();

        void setPrefixSettingsToPreferences(int prefixSetting);

        int getPrefixSettingsPreferences();

        void setSortSettingsToPreferences(int sortSetting);

        int getSortSettingsPreferences();

        void setLanguageSettingsToPreferences(int languageSetting);

        int getLanguageSettingsPreferences();

        /**
         * Each emitted Integer is an error that a lane's loading ran into.
         */
        Observable<Integer> getErrorsStream();

        boolean shouldHideRecordings();
    }
}
