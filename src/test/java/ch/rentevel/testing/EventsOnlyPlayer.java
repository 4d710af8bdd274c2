package ch.rentevel.testing;

import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlaybackFinishedEvent;
import ch.rentevel.player.PlaybackStartedEvent;
import ch.rentevel.player.Player;
import ch.rentevel.player.PlayerEvent;
import ch.rentevel.player.PositionChangedEvent;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A player that renders nothing (no media is decoded on the JVM) and only emits the events a
 * played item goes through: started, position, finished. Data sources subscribe to it as to the
 * app's player.
 */
public final class EventsOnlyPlayer implements Player {

    private final PublishSubject<PlayerEvent> states = PublishSubject.create();
    private final PublishSubject<PositionChangedEvent> positions = PublishSubject.create();
    private PlayableItem item;
    private long position;

    /** Plays the item from start to end, in steps of the given seconds. */
    public void playThrough(PlayableItem item, int seconds, int step) {
        load(item);
        states.onNext(new PlaybackStartedEvent(this, item));
        for (position = 0; position <= seconds * 1000L; position += step * 1000L) {
            positions.onNext(new PositionChangedEvent(position, this, item));
        }
        states.onNext(new PlaybackFinishedEvent(this, item));
    }

    @Override public void load(PlayableItem m) { item = m; }
    @Override public Observable<PlayerEvent> getPlayerStateStream() { return states; }
    @Override public Observable<PositionChangedEvent> getPlayingPositionStream() { return positions; }
    @Override public void play() { }
    @Override public void pause() { }
    @Override public void stop() { }
    @Override public void release() { }
    @Override public long getDuration() { return item == null ? 0 : item.getDuration(); }
    @Override public long getCurrentPosition() { return position; }
    @Override public void seekTo(long l) { position = l; }
    @Override public void resume() { }
    @Override public String getName() { return "events only"; }
    @Override public void attachToViewHierarchy(ViewGroup parentLayout) { }
    @Override public boolean isPlaying() { return item != null; }
    @Override public void reEmitLastPlayerState() { }
    @Override public List<String> getTracks(int type) { return Collections.emptyList(); }
    @Override public int getSelectedTrackIndex(int type) { return 0; }
    @Override public void selectTrack(int type, int index) { }
    @Override public void resetTrack(int type) { }
}
