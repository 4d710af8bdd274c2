/*
 * Event for a stopped player; its item is explicitly nullable, so subscribers must check
 * getPlayableItem before using it, while the player is required.
 */
package ch.rentevel.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlaybackStoppedEvent implements PlayerEvent {
    private Player player;
    private PlayableItem playableItem;

    public PlaybackStoppedEvent(@NonNull Player player, @Nullable PlayableItem playableItem) {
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
