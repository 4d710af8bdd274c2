/*
 * Supplies the series-group screen's data by calling the series-group API with the current user's
 * id and session id, and keeps an in-memory list that the presenter edits during swipe-to-delete.
 * The list is null until setCachedData is called after a successful fetch, so removal returns
 * early on null while adding expects the list to exist. The cache holds the very list object
 * passed to setCachedData, so edits made here change that list.
 */
package ch.rentevel.pvr.series;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.stations.StationsFacade;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

class RecordedSeriesGroupModel implements RecordedSeriesGroupMvp.Model {


    private UserContainer userContainer;
    private SeriesGroupsApiClient apiClient;
    private StationsFacade stationsFacade;
    private Context context;
    private List<SeriesGroup> cachedData;


    RecordedSeriesGroupModel(Retrofit retrofit, Context context, UserContainer userContainer) {
        this.context = context;
        this.userContainer = userContainer;
        this.apiClient = new SeriesGroupsApiClient(retrofit);
    }

    private int getUserId() {
        return userContainer.getCurrentUser().getId();
    }

    private String getSessionId() {
        return userContainer.getSessionId();
    }

    @Override
    public Observable<List<SeriesGroup>> fetchListOfUserSeriesGroups() {
        // Flattens the received list into single items and collects them back into one list, so
        // the observable emits one List per fetch. The user and session ids are read when this
        // method is called, not when the result is subscribed to.
        return apiClient.fetchSeriesGroups(getUserId(), getSessionId())
                .flatMap(Observable::fromIterable)
                .toList().toObservable();
    }

    @Override
    public Observable<Boolean> deleteSerieGroup(long id) {
        // Only the response's success flag is passed on. The group id is passed after the user id
        // here, and the client reorders them for the API.
        return apiClient.unSubscribeFromSeriesGroup(getUserId(), id, getSessionId())
                .map(data -> data.success);
    }

    @Override
    public List<SeriesGroup> getCachedData() {
        return cachedData;
    }

    @Override
    public void setCachedData(List<SeriesGroup> cachedData) {
        this.cachedData = cachedData;
    }


    @Override
    public void removeItemFromCache(SeriesGroup itemForRemoval) {
        if (cachedData == null) return;
        // Matches by id rather than by object identity, so a group object built from a newer
        // response still counts as the same group.
        for (int i = 0; i < cachedData.size(); i++) {
            SeriesGroup cachedItem = cachedData.get(i);
            if (cachedItem.getId() == itemForRemoval.getId()) {
                cachedData.remove(cachedItem);
            }
        }
    }

    @Override
    public void addItemToCache(SeriesGroup item) {
        cachedData.add(item);
    }
}
