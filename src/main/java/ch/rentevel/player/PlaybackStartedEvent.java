/*
 * Event that pairs a player with the item whose playback started, handing both back unchanged
 * through the PlayerEvent getters.
 */
package ch.rentevel.player;

public class PlaybackStartedEvent implements PlayerEvent {
    private Player player;
    private PlayableItem playableItem;

    public PlaybackStartedEvent(Player player, PlayableItem playableItem) {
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
