/*
 * Dagger module for the broadcast details card that builds an AppIndexingManager from the context
 * and a card Presenter wrapped around a Model. The Model receives the injected repository,
 * clients, managers, user state, ad settings, language manager and context. The AppIndexingManager
 * made here is itself one of the inputs to the presenter method, so a component can satisfy one
 * provides method from the other.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.Provides;

@dagger.Module
public class DetailsCardModule {

  @Provides
  AppIndexingManager providesAppIndexManager(Context context) {
    return new AppIndexingManager(context);
  }


  @Provides
  Mvp.Presenter providesPresenter(BroadcastRepository broadcastRepository,
      RecordingClient recordingsClient,
      WatchlistClient watchlistClient,
      DownloadsManager downloadsManager, DownloadsClient downloadsClient,
      UserContainer userContainer,
      AdBannerConfig adBannerConfig,
      InternalTracker internalTracker,
      AppIndexingManager appIndexManager,
      LanguageManager languageManager,
      Context context) {
    // Each call creates a new Model and Presenter; the Presenter constructor subscribes to the
    // Model's broadcast stream at once, before any view is bound.
    return new Presenter(new Model(broadcastRepository, recordingsClient,
        watchlistClient, downloadsManager, downloadsClient,
        userContainer, adBannerConfig, internalTracker, appIndexManager, languageManager, context));
  }
}
