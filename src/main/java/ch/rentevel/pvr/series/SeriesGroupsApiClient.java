/*
 * Wraps the Retrofit series-group API. The fetch unwraps the response down to its item list, and
 * the unsubscribe call passes the group id first and the user id second.
 */
package ch.rentevel.pvr.series;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Retrofit;

class SeriesGroupsApiClient {


    private static SeriesGroupsApi api;

    SeriesGroupsApiClient(Retrofit retrofit) {
        api = retrofit.create(SeriesGroupsApi.class);
    }

    Observable<ArrayList<SeriesGroup>> fetchSeriesGroups(long userId, String sessionId) {
        return api.fetchSeriesGroups(userId, sessionId)
                .map(response -> response.data.items);
    }

    Observable<SeriesGroupsApi.UnSubscribeSeriesGroups> unSubscribeFromSeriesGroup(long userId, long seriesGroupId, String sessionId) {
        return api.unSubscribeFromSeriesGroup(seriesGroupId, userId, sessionId);
    }


}
