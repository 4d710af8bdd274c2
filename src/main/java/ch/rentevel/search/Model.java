/*
 * Search model that keeps the current query and prefix, stores filter choices (all stations,
 * prefix, sort, language) through Preferences, and fetches stations, persons and three kinds of
 * broadcasts through SearchClient for the current user. Broadcast fetches pass through
 * decorateBroadcasts, which hydrates every broadcast with genre and station data on the io
 * scheduler. It also turns failures into error codes on errorsStream, which the presenter samples.
 * Each fetch returns an empty observable when the filter query is exactly "tbdev".
 */
package ch.rentevel.search;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastCrewMembers;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.ApiError;
import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.stations.entities.Station;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class Model implements Mvp.Model, Serializable {
    private String query;
    private String prefix;
    @Deprecated
    private Context context;
    /**
     * Hot stream of API error codes; because a PublishSubject does not replay, subscribers see
     * only codes pushed after they subscribe.
     */
    private PublishSubject<Integer> errorsStream;
    private SearchClient searchClient;
    private UserContainer userContainer;
    private Preferences preferences;

    Model(Context context, SearchClient searchClient, UserContainer userContainer, Preferences preferences) {
        this.context = context;
        this.errorsStream = PublishSubject.create();
        this.searchClient = searchClient;
        this.userContainer = userContainer;
        this.preferences = preferences;
    }

    @Override
    public boolean isQueryNoEmpty(){
        // Whitespace-only text counts as non-empty here; queries that arrive through the
        // presenter's onIntent are already trimmed.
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
    public void setSortSettingsToPreferences(int sort) {
        preferences.setFilterSort(sort);
    }

    @Override
    public int getSortSettingsPreferences() {
        return preferences.getFilterSort();
    }


    @Override
    public void setLanguageSettingsToPreferences(int language) {
        preferences.setFilterLanguage(language);
    }

    @Override
    public int getLanguageSettingsPreferences() {
        return preferences.getFilterLanguage();
    }


    /**
     * Read on every fetch, so a change of user applies to the next request without rebuilding the
     * model.
     */
    private User getUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Observable<List<Station>> fetchStations(FilterOption filterOption) {
        // The comparison is exact and case-sensitive and needs a non-null filter query; the empty
        // observable completes without emitting any list, so subscribers get onComplete but no
        // onNext.
        if (!filterOption.getQuery().equals("tbdev"))
            return searchClient.fetchStations(getUser(), filterOption);
        else
            return Observable.fromIterable(new ArrayList<>());
    }


    @Override
    public Observable<List<Broadcast>> fetchBroadcastsForLiveSearchStations(FilterOption filterOption) {
        if (!filterOption.getQuery().equals("tbdev"))
            return decorateBroadcasts(searchClient.fetchLiveBroadcasts(getUser(), filterOption));
        else
            return Observable.fromIterable(new ArrayList<>());
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsForSearchReplay(FilterOption filterOption) {
        if (!filterOption.getQuery().equals("tbdev"))
            return decorateBroadcasts(searchClient.fetchReplays(getUser(), filterOption));
        else
            return Observable.fromIterable(new ArrayList<>());
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsForSearchEpg(FilterOption filterOption) {
        if (!filterOption.getQuery().equals("tbdev"))
            return decorateBroadcasts(searchClient.fetchEpgBroadcasts(getUser(), filterOption));
        else
            return Observable.fromIterable(new ArrayList<>());
    }


    @Override
    public Observable<List<BroadcastCrewMembers.BroadcastCrewMember>> fetchPersons(FilterOption filterOption) {
        if (!filterOption.getQuery().equals("tbdev"))
            return searchClient.fetchPersons(getUser(), filterOption);
        else
            return Observable.fromIterable(new ArrayList<>());
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    /**
     * Flattens each emitted list into single broadcasts, maps each through genre and then station
     * hydration, and gathers them back with toList, which emits one list only when the source
     * completes. A source emitting lists of 2 and 3 yields one list of 5, and an empty list yields
     * an empty list.
     */
    private Observable<List<Broadcast>> decorateBroadcasts(Observable<List<Broadcast>> broadcastsObservable) {
        // doOnError only records the code; the error still reaches the subscriber afterwards.
        // subscribeOn moves the client call and hydration onto the io scheduler, so subscribers
        // must observe on the main thread before touching views.
        return broadcastsObservable
                .flatMap(Observable::fromIterable)
                .map(new RxHydrateWithGenresMap(context))
                .map(new RxHydrateWithStationsMap(context))
                .doOnError(throwable -> errorsStream.onNext(ApiError.fromThrowable(throwable).getErrorCode()))
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io());
    }
}
