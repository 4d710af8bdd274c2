/*
 * Event reporting that playback stopped, pairing the player control with its item; neither value
 * can change after construction, since no setter exists.
 */
package ch.rentevel.player;

public class PlayerStoppedEvent implements PlayerEvent {
    private PlayerControl playerControl;
    private PlayableItem playableItem;

    public PlayerStoppedEvent(PlayerControl playerControl, PlayableItem playableItem) {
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
