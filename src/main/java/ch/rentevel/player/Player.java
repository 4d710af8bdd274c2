/*
 * Contract for a media player: load an item, then drive it with play, pause, resume, seekTo and
 * stop, and finally release it, while state changes and playing positions arrive on two separate
 * RxJava streams.
 */
package ch.rentevel.player;

import android.view.ViewGroup;

import io.reactivex.Observable;

import java.util.List;

public interface Player {

    /**
     * Track kinds passed as the type argument of getTracks, getSelectedTrackIndex, selectTrack and
     * resetTrack.
     */
    int TRACK_VIDEO = 1;
    int TRACK_AUDIO = 2;
    int TRACK_TEXT = 3;

    void load(PlayableItem m);

    Observable<PlayerEvent> getPlayerStateStream();

    Observable<PositionChangedEvent> getPlayingPositionStream();

    void play();

    void pause();

    void stop();

    void release();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long l);

    void resume();

    String getName();

    void attachToViewHierarchy(ViewGroup parentLayout);

    boolean isPlaying();

    @Deprecated
    void reEmitLastPlayerState();

    List<String> getTracks(int type);

    int getSelectedTrackIndex(int type);

    void selectTrack(int type, int index);

    void resetTrack(int type);
}
