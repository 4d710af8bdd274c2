/*
 * Loads a station's broadcasts for a single day, one page at a time, to fill a card lane. The
 * paging position comes from the base class through skip() and limit(). Each request goes through
 * the base class's decorateObservable before its item count is logged.
 */
package ch.rentevel.home.station;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.DateRange;
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;

import java.util.List;

class SingleDayBroadcastsDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast> {

    private static final String TAG = SingleDayBroadcastsDataLoader.class.getSimpleName();
    private UserContainer userContainer;
    private BroadcastsClient client;
    private DateRange day;
    private long stationId;

    SingleDayBroadcastsDataLoader(long stationId, DateRange day, BroadcastsClient client, UserContainer userContainer,
            Context context) {
        super(context);
        this.client = client;
        this.userContainer = userContainer;
        this.day = day;
        this.stationId = stationId;
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        // The current user is read on every page request, so a change of user between pages is
        // used for the next request.
        return decorateObservable(client.fetchBroadcasts(getUser(), stationId, day.getBegin(), day.getEnd(), skip(), limit()))
                .doOnSuccess(broadcasts -> LogWrapper.d(TAG, "items:" + broadcasts.size()));
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

}
