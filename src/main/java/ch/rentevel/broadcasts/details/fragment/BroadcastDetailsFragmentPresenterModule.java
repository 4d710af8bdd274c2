/*
 * Dagger module that supplies the broadcast details fragment's presenter. Each call builds a fresh
 * details component from the given context, creates a model from that component and injects it,
 * then wraps the model in a new presenter, so no presenter instance is shared between calls.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastsManager;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.Module;
import dagger.Provides;

@Module
public class BroadcastDetailsFragmentPresenterModule {
    @Provides
    BroadcastDetailsFragmentMvp.Presenter providesPresenter(BroadcastsManager broadcastsManager, UserContainer userContainer, RecordingClient recordingManager, BroadcastRecordingManager broadcastRecordingManager, WatchlistClient watchlistClient, DownloadsClient downloadsClient, DownloadsManager downloadsManager, InternalTracker internalTracker, Context context) {
        // The presenter takes only its model; the model gets its dependencies from the details
        // component built for this context, as in BroadcastDetailsFragment.onCreate.
        DetailsComponent component = BroadcastDetailsActivity.createComponent(context);
        // The model is built with the same component that then injects it. Injection runs before
        // the presenter is created, so the model's injected members are already filled in when the
        // presenter receives it.
        BroadcastDetailsFragmentModel model = new BroadcastDetailsFragmentModel(component);
        component.inject(model);
        return new BroadcastDetailsFragmentPresenter(model);
    }
}
