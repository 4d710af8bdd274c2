/*
 * Supplies pages of tip broadcasts for a swim lane. fetchMore asks BroadcastsClient.fetchTips for
 * the current user's tips, using skip() and limit() from the hydrating base class, and wraps the
 * resulting Single with decorateObservable.
 */
package ch.rentevel.home;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import java.util.List;

class TipsBroadcastsDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast> {

    private final BroadcastsClient broadcastsClient;
    private final UserContainer userContainer;

    TipsBroadcastsDataLoader(BroadcastsClient broadcastsClient, UserContainer userContainer, Context context) {
        super(context);
        this.broadcastsClient = broadcastsClient;
        this.userContainer = userContainer;
    }

    /**
     * Read on every fetch rather than cached, so a page fetched after a change of user is
     * requested for the new user.
     */
    private User getUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        return decorateObservable(broadcastsClient.fetchTips(getUser(), skip(), limit()));
    }
}
