/*
 * Event for an idle player that carries no item: getPlayableItem always returns null, and
 * hasContent reports the flag given at construction.
 */
package ch.rentevel.player;

import androidx.annotation.Nullable;

public class PlayerIdleEvent implements PlayerEvent {

    private boolean hasContent = false;
    private Player player;

    /**
     * Shorthand for an idle player with hasContent false.
     */
    public PlayerIdleEvent(Player player) {
        this(player, false);
    }

    public PlayerIdleEvent(Player player, boolean hasContent) {
        this.player = player;
        this.hasContent = hasContent;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    public boolean hasContent() {
        return hasContent;
    }

    @Nullable
    @Override
    public PlayableItem getPlayableItem() {
        return null;
    }
}
