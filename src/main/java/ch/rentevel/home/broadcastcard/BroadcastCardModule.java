/*
 * Supplies the broadcast card presenter to Dagger, building a new Presenter on a Model over the
 * recording client, watchlist client and user container each time it is requested.
 */
package ch.rentevel.home.broadcastcard;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.Module;
import dagger.Provides;

/**
 * Module providing the broadcast card presenter.
 */
@Module
public class BroadcastCardModule {

    @Provides
    Mvp.Presenter providesCardPresenter(RecordingClient recordingsClient, WatchlistClient watchlistClient, UserContainer userContainer) {
        return new Presenter(new Model(recordingsClient, watchlistClient, userContainer));
    }
}
