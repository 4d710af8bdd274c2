/*
 * Holds the on-screen display state: the current playable item, its config, the player control and
 * the last known position. It also keeps an event stream that relays each integer passed to
 * emitEvent to its subscribers. Timing values are read from the item only when it implements the
 * matching capability interface, and fall back to 0 otherwise. Durations are converted at this
 * boundary: the item's value is multiplied by 1000 when read and divided by 1000 when written.
 */
package ch.rentevel.player.osd;

import ch.rentevel.player.HasBeginEndTimeFrame;
import ch.rentevel.player.HasNoDuration;
import ch.rentevel.player.HasOffset;
import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.PlayerControl;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

class Model implements Mvp.Model {

    /**
     * Milliseconds without a touch before the presenter's debounce hides the OSD; handed out
     * through getOsdTimeout.
     */
    private static final int OSD_HIDING_TIMEOUT = 4000;

    /**
     * A PublishSubject does not replay, so a subscriber only receives events emitted after it
     * subscribed.
     */
    private PublishSubject<Integer> eventSubject = PublishSubject.create();

    private OsdConfig config;
    private PlayableItem playableItem;
    private PlayerControl playerControl;
    private long lastKnownPosition;

    public Model() {
    }

    @Override
    public void emitEvent(int event) {
        eventSubject.onNext(event);
    }

    @Override
    public Observable<Integer> getEventStream() {
        return eventSubject;
    }

    @Override
    public void setPlayableItem(PlayableItem playableItem) {
        this.playableItem = playableItem;
    }

    @Override
    public PlayableItem getPlayableItem() {
        return playableItem;
    }

    @Override
    public void setConfig(OsdConfig config) {
        this.config = config;
    }

    @Override
    public OsdConfig getConfig() {
        return config;
    }

    @Override
    public void setLastKnownPosition(long lastKnownPosition) {
        this.lastKnownPosition = lastKnownPosition;
    }

    @Override
    public long getLastKnownPosition() {
        return lastKnownPosition;
    }

    @Override
    public long getOffsetBefore() {
        // Falls back to 0 when the item has no offsets, and also when no item is set, because
        // instanceof is false for null.
        return playableItem instanceof HasOffset ? ((HasOffset) playableItem).getOffsetBefore() : 0;
    }

    @Override
    public long getOffsetAfter() {
        return playableItem instanceof HasOffset ? ((HasOffset) playableItem).getOffsetAfter() : 0;
    }

    @Override
    public long getEpgBeginTime() {
        // Uses getTime() of the item's begin time; 0 when the item has no begin/end time frame.
        return playableItem instanceof HasBeginEndTimeFrame ? ((HasBeginEndTimeFrame) playableItem).getBeginTime().getTime() : 0;
    }

    @Override
    public long getDuration() {
        // Converts the item's duration to milliseconds, so 90 becomes 90000. Unlike the offset
        // getters, this dereferences the item, so an item must be set.
        return playableItem.getDuration() * 1000;
    }

    @Override
    public void setDuration(long duration) {
        // Only items without their own duration accept one, and only once: the value is written
        // while the stored duration is still 0 and the incoming one is positive. For example,
        // 125500 becomes 125 by integer division, and later calls are ignored.
        if (playableItem instanceof HasNoDuration) {
            if (playableItem.getDuration() == 0 && duration > 0) {
                ((HasNoDuration) playableItem).setDuration(duration / 1000);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // False until a player control has been attached.
        return playerControl != null && playerControl.isPlaying();
    }

    @Override
    public void setPlayerControl(PlayerControl playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    public int getOsdTimeout() {
        return OSD_HIDING_TIMEOUT;
    }
}
