/*
 * Binds the three TV guide presenters, each wrapping a newly built model, and a
 * BroadcastRepository built from Retrofit. None of the methods carries a scope annotation, so each
 * request runs its method again and yields new objects. The presenter methods draw their
 * BroadcastRepository from the method here.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.stations.StationsFacade;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module class TvGuideModule {

  @Provides ByTimeMvp.Presenter providesByTimeMvpPresenter(InternalTracker tracker,
      BroadcastRepository broadcastRepository, Context context, UserContainer userContainer) {
    // The same context goes to both the model and the presenter.
    return new ByTimeMvpPresenter(
        new ByTimeMvpModel(tracker, broadcastRepository, userContainer, context), context);
  }

  @Provides ByGenreMvp.Presenter providesByGenreMvpPresenter(GenresFacade genresFacade,
      BroadcastRepository broadcastRepository, InternalTracker tracker, Context context,
      UserContainer userContainer) {
    return new ByGenreMvpPresenter(
        new ByGenreMvpModel(genresFacade, tracker, broadcastRepository, userContainer, context), context);
  }

  /**
   * Every presenter request asks for a repository, so each new model gets its own new repository.
   */
  @Provides BroadcastRepository providesBroadcastRepository(Retrofit retrofit) {
    return new BroadcastRepository(retrofit);
  }

  @Provides ByStationMvp.Presenter providesByStationMvpPresenter(StationsFacade stationsFacade,
      BroadcastRepository broadcastRepository, InternalTracker tracker, UserContainer userContainer, Context context) {
    // Constructor argument orders differ among the three models, so match each signature when
    // adding dependencies.
    ByStationMvpModel model = new ByStationMvpModel(stationsFacade, broadcastRepository, tracker, userContainer, context);
    return new ByStationMvpPresenter(model, context);
  }

}
