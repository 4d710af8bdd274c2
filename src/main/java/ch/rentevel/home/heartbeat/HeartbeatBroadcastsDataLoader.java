/*
 * Feeds a swim lane with the current user's heartbeat broadcasts. Each fetchMore() call asks the
 * repository for that user's list and passes the result through decorateObservable from the parent
 * loader.
 */
package ch.rentevel.home.heartbeat;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import java.util.List;

public class HeartbeatBroadcastsDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast> {
    private static final String TAG = "HeartbeatBroadcastsData";

    private HeartbeatRepository repository;
    private UserContainer userContainer;

    public HeartbeatBroadcastsDataLoader(HeartbeatRepository repository, UserContainer userContainer, Context context) {
        super(context);
        this.repository = repository;
        this.userContainer = userContainer;
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        // The user is read at every call, so a change of user affects the next fetch; the
        // repository takes no page argument, so each call requests the user's whole list again.
        return decorateObservable(repository.fetchBy(userContainer.getCurrentUser()));
    }
}
