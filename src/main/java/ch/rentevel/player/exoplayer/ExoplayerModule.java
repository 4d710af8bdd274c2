/*
 * Dagger module that creates a new ExoplayerModel per request and builds the presenter around
 * whichever Model the graph injects.
 */
package ch.rentevel.player.exoplayer;

import dagger.Module;
import dagger.Provides;

@Module
public class ExoplayerModule {

    @Provides
    final ExoplayerMVP.Model providesExoPlayerModel() {
        return new ExoplayerModel();
    }

    @Provides
    final ExoplayerMVP.Presenter providesExoPlayerPresenter(ExoplayerMVP.Model model) { return new ExoplayerPresenter(model); }
}
