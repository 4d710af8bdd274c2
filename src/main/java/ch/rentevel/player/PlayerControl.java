/*
 * Common contract for a player: playback commands, position and duration in milliseconds,
 * attaching its view to a ViewGroup, and Rx streams of position changes and player state events.
 */
package ch.rentevel.player;

import android.view.ViewGroup;

import io.reactivex.Observable;

public interface PlayerControl {
    String getName();

    void play();

    void pause();

    void stop();

    void resume();

    void release();

    void seekTo(long positionInMs);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void attachToViewHierarchy(ViewGroup viewGroup);

    Observable<PositionChangedEvent> getPlayingPositionStream();

    @Deprecated
    void reEmitLastPlayerState();

    void setCurrentPlayableItem(PlayableItem playableItem);

    Observable<PlayerEvent> getPlayerStateStream();
}
