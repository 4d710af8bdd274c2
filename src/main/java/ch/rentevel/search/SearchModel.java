/*
 * Holds the search screen's state and builds its data loaders. The state is the current query and
 * prefix, a lane-state map keyed by lane index, and an error stream. Each get...DataLoader call
 * returns a new loader wired to the shared SearchClient and UserContainer and to the FilterOption
 * it is given. Filter settings are read and written straight through Preferences, and recordings
 * are hidden for anonymous users.
 */
package ch.rentevel.search;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class SearchModel implements SearchMvp.Model, Serializable {
    /**
     * Kept to hand to the hydrating loaders; the person loader is built without it.
     */
    @Deprecated
    private Context context;

    private UserContainer userContainer;
    private Preferences preferences;
    /**
     * Stays null until createLanesStateMap runs; keys are lane indexes starting at 0.
     */
    private Map<Integer, Integer> lanesStateMap;
    private String query, prefix;
    /**
     * Created in the constructor and handed out only as an Observable, so callers can subscribe
     * but not push values.
     */
    private PublishSubject<Integer> errorsStream;
    private SearchClient searchClient;

    SearchModel(Context context, SearchClient searchClient, UserContainer userContainer, Preferences preferences) {
        this.context = context;
        this.errorsStream = PublishSubject.create();
        this.searchClient = searchClient;
        this.userContainer = userContainer;
        this.preferences = preferences;
    }

    @Override
    public boolean isQueryNoEmpty() {
        // Null and "" both count as empty; a query of only spaces counts as non-empty.
        return query != null && !query.equals("");
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getStationBroadcastsDataLoader(FilterOption filterOption) {
        return new SearchLiveBroadcastsDataLoader(filterOption, this.searchClient, this.userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getReplayBroadcastsDataLoader(FilterOption filterOption) {
        return new SearchReplayBroadcastsDataLoader(filterOption, this.searchClient, this.userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getRecordingsBroadcastsDataLoader(FilterOption filterOption) {
        return new SearchRecordingsBroadcastsDataLoader(filterOption, this.searchClient, this.userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getEpgBroadcastsDataLoader(FilterOption filterOption) {
        return new SearchEpgBroadcastsDataLoader(filterOption, this.searchClient, this.userContainer, context);
    }

    @Override
    public SwimLaneDataLoader<Person> getPersonsDataLoader(FilterOption filterOption) {
        // The person loader extends PaginatedDataLoader rather than the hydrating base, so it
        // needs no Context.
        return new SearchPersonDataLoader(filterOption, this.searchClient, userContainer);
    }

    /**
     * Replaces any earlier map. For size 3 and initialState 0 the result is {0=0, 1=0, 2=0}; size
     * 0 gives an empty map.
     */
    @Override
    public Map<Integer, Integer> createLanesStateMap(int size, int initialState) {
        lanesStateMap = new HashMap<>();
        for (int i = 0; i < size; i++) {
            lanesStateMap.put(i, initialState);
        }
        return lanesStateMap;
    }

    @Override
    public Map getLaneStateMap() {
        return lanesStateMap;
    }

    /**
     * A lane counts as empty when its state is 0, and keys 0 to size-1 are checked, matching the
     * layout createLanesStateMap builds. The answer is true before any map exists or when the map
     * is empty. {0=0, 1=2} gives false. If a key in that range has no value, unboxing null throws
     * and the catch returns the result gathered up to that key.
     */
    @Override
    public boolean areAllSwimlanesEmpty() {
        boolean areAllSwimlanesEmpty = true;
        try {
            if (lanesStateMap == null) {
                return areAllSwimlanesEmpty;
            }
            for (int i = 0; i < lanesStateMap.size(); i++) {
                areAllSwimlanesEmpty = (areAllSwimlanesEmpty && (lanesStateMap.get(i) == 0));
            }
            return areAllSwimlanesEmpty;
        } catch (Exception e) {
            return areAllSwimlanesEmpty;
        }
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getCommunityBraodcastsDataLoader(FilterOption filterOption) {
        return new SearchCpvrBroadcastsDataLoader(filterOption, this.searchClient, userContainer, context);
    }

    /**
     * The filter setting methods below pass values straight to Preferences; no copy is kept in
     * this model.
     */
    @Override
    public void setAllStationsToPreferences(boolean allStations) {
        preferences.setFilterAllStations(allStations);
    }

    @Override
    public boolean getAllStationsFromPreferences() {
        return preferences.getFilterAllStations();
    }

    @Override
    public void setPrefixSettingsToPreferences(int prefixSetting) {
        preferences.setFilterPrefix(prefixSetting);
    }

    @Override
    public int getPrefixSettingsPreferences() {
        return preferences.getFilterPrefix();
    }

    @Override
    public void setSortSettingsToPreferences(int sortSetting) {
        preferences.setFilterSort(sortSetting);
    }

    @Override
    public int getSortSettingsPreferences() {
        return preferences.getFilterSort();
    }

    @Override
    public void setLanguageSettingsToPreferences(int languageSetting) {
        preferences.setFilterLanguage(languageSetting);
    }

    @Override
    public int getLanguageSettingsPreferences() {
        return preferences.getFilterLanguage();
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    @Override
    public boolean shouldHideRecordings() {
        // Recordings need a signed-in user; this assumes getCurrentUser() returns a user,
        // anonymous or not.
        return userContainer.getCurrentUser().isAnonymous();
    }
}
