/*
 * Loads pages of broadcasts for one selection into a swim lane. Each fetchMore call reads the
 * current user from the container and passes the selection, that user, and the paging offset and
 * size from the base class to the broadcasts client. The resulting stream goes through the base
 * class's decorateObservable before it is returned.
 */
package ch.rentevel.home.selection;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.AbstractHydratingSwimLaneDataLoader;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import java.util.List;

/**
 * @see {@link ch.rentevel.swimlane.SwimLaneDataLoader}
 */

public class BroadcastsBySelectionDataLoader extends AbstractHydratingSwimLaneDataLoader implements SwimLaneDataLoader<Broadcast> {

    private BroadcastsClient broadcastsClient;
    private Selection selection;
    private UserContainer userContainer;

    public BroadcastsBySelectionDataLoader(BroadcastsClient broadcastsClient, Selection selection, UserContainer userContainer, Context context) {
        super(context);
        this.selection = selection;
        this.userContainer = userContainer;
        this.broadcastsClient = broadcastsClient;
    }

    /**
     * The user is read again on every fetch rather than stored, so a page fetched after a login or
     * logout uses whoever is current at that moment.
     */
    private User getUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Single<List<Broadcast>> fetchMore() {
        return decorateObservable(broadcastsClient.fetchBroadcasts(selection, getUser(), skip(), limit()));
    }

}
