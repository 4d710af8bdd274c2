package ch.rentevel.player.exoplayer;

import dagger.Component;

/**
 * Component responsible for injection into the {@link ExoPlayerView} class.
 */
@Component(modules = ExoplayerModule.class)
public interface ExoplayerComponent {
    void inject(ExoPlayerView exoPlayerView);
}
