/*
 * Immutable event reporting that the given player reached the end of the given item; both
 * references are required and fixed at construction.
 */
package ch.rentevel.player;

import androidx.annotation.NonNull;

public class PlaybackFinishedEvent implements PlayerEvent {
    private final Player player;
    private final PlayableItem playableItem;

    public PlaybackFinishedEvent(@NonNull Player player, @NonNull PlayableItem playableItem) {
        this.player = player;
        this.playableItem = playableItem;
    }

    @Override
    public PlayableItem getPlayableItem() {
        return playableItem;
    }

    @Override
    public Player getPlayer() {
        return player;
    }
}
