/*
 * Shape of player state events: a required player and an optional item.
 */
package ch.rentevel.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PlayerEvent {
    @Nullable
    PlayableItem getPlayableItem();
    @NonNull
    Player getPlayer();
}
