package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastsManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the details presenter. There is no scope annotation, so every request builds a new
 * presenter.
 */
@Module
public class BroadcastDetailsFragmentPresenterModule {
    @Provides
    BroadcastDetailsFragmentMvp.Presenter providesPresenter(BroadcastsManager broadcastsManager, UserContainer userContainer, RecordingClient recordingManager, BroadcastRecordingManager broadcastRecordingManager, WatchlistClient watchlistClient, DownloadsClient downloadsClient, DownloadsManager downloadsManager, InternalTracker internalTracker, Context context) {
        // Arguments go in the presenter constructor's order, which differs from this method's
        // parameter order; match its positions when editing either list.
        return new BroadcastDetailsFragmentPresenter(userContainer, recordingManager, broadcastsManager, broadcastRecordingManager, downloadsManager, downloadsClient, watchlistClient, internalTracker, context);
    }
}
