/*
 * Event pairing a player with the item it is buffering; it returns the two constructor arguments
 * through the PlayerEvent getters.
 */
package ch.rentevel.player;

public class PlayerBufferingEvent implements PlayerEvent {
    private Player player;
    private PlayableItem playableItem;

    public PlayerBufferingEvent(Player player, PlayableItem playableItem) {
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
