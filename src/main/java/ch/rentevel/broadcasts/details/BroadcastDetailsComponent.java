/*
 * Singleton-scoped Dagger component for the broadcast details screen that merges eleven modules
 * into one graph and injects into the details activity and its fragment.
 */
package ch.rentevel.broadcasts.details;

import ch.rentevel.ApplicationModule;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragmentPresenterModule;
import ch.rentevel.di.StationsModule;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.watchlist.WatchlistModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, AuthenticationModule.class,
        StationsModule.class, GenresModule.class, BroadcastsModule.class, RecordingsModule.class, DownloadsModule.class, WatchlistModule.class, ImagesAdModule.class, BroadcastDetailsFragmentPresenterModule.class, BroadcastDetailsPresenterModule.class})
public interface BroadcastDetailsComponent {
     // The activity and the fragment share scoped bindings only when both are injected through the
     // same component instance.
     void inject(BroadcastDetailsActivity activity);

     void inject(BroadcastDetailsFragment fragment);
}
