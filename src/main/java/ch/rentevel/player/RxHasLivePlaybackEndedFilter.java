/*
 * Predicate that passes a position event only when the item is a live item and the position is
 * past that item's end time plus its offsetBefore. Events for any other item type never pass.
 */
package ch.rentevel.player;

import ch.rentevel.livetv.LivePlayableItem;

import io.reactivex.functions.Predicate;

class RxHasLivePlaybackEndedFilter implements Predicate<PositionChangedEvent> {

    private static final String TAG = RxHasLivePlaybackEndedFilter.class.getSimpleName();

    @Override
    public boolean test(PositionChangedEvent event) throws Exception {
        PlayableItem itemBeingPlayed = event.getPlayableItem();
        if (itemBeingPlayed instanceof LivePlayableItem) {
            // These casts assume every LivePlayableItem also implements HasBeginEndTimeFrame and
            // HasOffset; if one does not, they throw ClassCastException.
            HasBeginEndTimeFrame hasBeginEndTimeFrame = (HasBeginEndTimeFrame)itemBeingPlayed;
            HasOffset hasOffset = (HasOffset)itemBeingPlayed;
            // The test is strictly greater. With an end time of 1,000,000 and an offsetBefore of
            // 60,000, a position of 1,060,000 is rejected and 1,060,001 passes.
            return event.getPosition() > (hasBeginEndTimeFrame.getEndTime().getTime() + hasOffset.getOffsetBefore());
        }
        return false;
    }
}
