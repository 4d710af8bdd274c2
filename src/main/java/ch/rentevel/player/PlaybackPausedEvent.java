/*
 * Event telling subscribers that a player paused the given item; it only holds the two references
 * passed to its constructor.
 */
package ch.rentevel.player;

public class PlaybackPausedEvent implements PlayerEvent {
    private Player player;
    private PlayableItem playableItem;

    public PlaybackPausedEvent(Player player, PlayableItem playableItem) {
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
