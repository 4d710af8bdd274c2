/*
 * Declares the activity-scoped injection entry points for the broadcast-details screens,
 * implemented by DaggerDetailsComponent; application-wide objects come from ApplicationComponent
 * and the rest from the listed modules. Callers build the component, then pass each model, view or
 * button to the inject overload for its type.
 */
package ch.rentevel.broadcasts.details;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.broadcasts.details.card.BroadcastDetailsCardModel;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragmentModel;
import ch.rentevel.broadcasts.details.popup.BroadcastDetailsCarouselView;
import ch.rentevel.broadcasts.details.popup.BroadcastPopupModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.cpvr.PlayButton;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = {ApplicationComponent.class},
        modules = {BroadcastsModule.class,
                RecordingsModule.class,
                WatchlistModule.class,
                ImagesAdModule.class,
                DetailsModule.class,
                BroadcastPopupModule.class})
public interface DetailsComponent {
    void inject(BroadcastDetailsPopupModel model);

    void inject(BroadcastDetailsCardModel model);

    void inject(BroadcastDetailsFragmentModel model);
    void inject(BroadcastDetailsCarouselView carouselView);

    // This PlayButton is the cpvr one from the imports; the tvguide button has to be named in full
    // below, because both types share the simple name.
    void inject(PlayButton button);
    void inject(RecordButton button);
    void inject(DownloadButton button);
    void inject(TrailerButton button);
    void inject(ch.rentevel.tvguide.PlayButton button);
    void inject(WatchlistButton button);
}
