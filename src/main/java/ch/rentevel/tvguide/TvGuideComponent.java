/*
 * Activity-scoped component that depends on ApplicationComponent and combines the broadcast,
 * recording, watchlist, TV guide and image-ad modules. Its eight inject methods fill the three TV
 * guide activities, DateFilterActivity and four button types. Its three getters expose the
 * presenters bound in TvGuideModule.
 */
package ch.rentevel.tvguide;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.watchlist.WatchlistButton;
import ch.rentevel.watchlist.WatchlistModule;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = ApplicationComponent.class,
    modules = {BroadcastsModule.class, RecordingsModule.class, WatchlistModule.class, TvGuideModule.class,
        ImagesAdModule.class})
public interface TvGuideComponent {

  // TvGuideByTimeActivity calls this in onCreate, before it calls setComponent on the presenter.
  void inject(TvGuideByTimeActivity tvGuideByTimeActivity);

  void inject(TvGuideByGenreActivity tvGuideByGenreActivity);

  void inject(TvGuideByStationActivity tvGuideByStationActivity);

  void inject(DateFilterActivity dateFilterActivity);

  void inject(RecordButton recordButton);

  void inject(WatchlistButton watchlistButton);

  void inject(TrailerButton trailerButton);

  void inject(PlayButton playButton);

  // Each getter returns what TvGuideModule's matching method builds; with no scope on those
  // methods, a new presenter is returned.
  ByTimeMvp.Presenter getByTimeMvpPresenter();

  ByGenreMvp.Presenter getByGenreMvpPresenter();

  ByStationMvp.Presenter getByStationMvpPresenter();
}
