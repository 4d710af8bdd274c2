/*
 * Event reporting that playback paused, carrying the player that paused and the item it was
 * playing; both are set once in the constructor and have no setters.
 */
package ch.rentevel.player;

public class PlayerPausedEvent implements PlayerEvent {
    private PlayerControl playerControl;
    private PlayableItem playableItem;

    public PlayerPausedEvent(PlayerControl playerControl, PlayableItem playableItem) {
        this.playerControl = playerControl;
        this.playableItem = playableItem;
    }

    @Override
    public PlayableItem getPlayableItem() {
        return this.playableItem;
    }

    @Override
    public PlayerControl getPlayerControl() {
        return this.playerControl;
    }
}
