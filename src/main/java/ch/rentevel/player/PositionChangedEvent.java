/*
 * Carries one playback position together with the Player reporting it and the PlayableItem being
 * played; with no setters, values stay as constructed. For live items,
 * RxHasLivePlaybackEndedFilter compares the position with Date.getTime values, which are epoch
 * milliseconds.
 */
package ch.rentevel.player;

public class PositionChangedEvent implements PlayerEvent {

    private long position;
    private Player player;
    private PlayableItem playableItem;

    public PositionChangedEvent(long position, Player player, PlayableItem playableItem) {
        this.position = position;
        this.player = player;
        this.playableItem = playableItem;
    }

    public long getPosition() {
        return position;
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
