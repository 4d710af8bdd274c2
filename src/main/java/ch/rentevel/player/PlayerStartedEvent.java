/*
 * Event reporting that playback started; it holds the player control and playable item passed to
 * the constructor and returns them through the PlayerEvent getters.
 */
package ch.rentevel.player;

public class PlayerStartedEvent implements PlayerEvent {
    private PlayerControl playerControl;
    private PlayableItem playableItem;

    public PlayerStartedEvent(PlayerControl playerControl, PlayableItem playableItem) {
        this.playerControl = playerControl;
        this.playableItem = playableItem;
    }

    @Override
    public PlayableItem getPlayableItem() {
        return playableItem;
    }

    @Override
    public PlayerControl getPlayerControl() {
        return playerControl;
    }
}
