/*
 * Turns player events into internal tracking calls, each sent at most once per instance: an
 * impression on the first start, a view once playback passes the 60-second mark or at finish, and
 * a completion at finish. The three flags are never reset, so one instance covers one playback and
 * reusing it would suppress later events.
 */
package ch.rentevel.sponsored;

import ch.rentevel.player.PlaybackFinishedEvent;
import ch.rentevel.player.PlaybackStartedEvent;
import ch.rentevel.player.PlayerEvent;
import ch.rentevel.player.PositionChangedEvent;

import io.reactivex.functions.Consumer;

class RxInternalTrackingSponsoredContentAction implements Consumer<PlayerEvent> {

    private final InternalTracker internalTracker;
    private boolean isViewTracked = false;
    private boolean isImpressionTracked = false;
    private boolean isCompletedTracked = false;

    RxInternalTrackingSponsoredContentAction(InternalTracker internalTracker) {
        this.internalTracker = internalTracker;
    }

    @Override
    public void accept(PlayerEvent event) throws Exception {
        // The cast runs before any check, so every event, even one that triggers nothing, must
        // carry a SponsoredContentPlayableItem or a ClassCastException is thrown.
        SponsoredContentPlayableItem sponsoredContentPlayableItem = (SponsoredContentPlayableItem) event.getPlayableItem();

        // track impression
        if (! isImpressionTracked && event instanceof PlaybackStartedEvent) {
            internalTracker.trackImpression(sponsoredContentPlayableItem);
            isImpressionTracked = true;
        }

        // track completed
        if (! isCompletedTracked && event instanceof PlaybackFinishedEvent) {

            // Guarantees a view is reported before the completion when the video ends before the
            // view threshold was reached.
            if(! isViewTracked) {
                internalTracker.trackViewed(sponsoredContentPlayableItem);
                isViewTracked = true;
            }
            internalTracker.trackCompleted(sponsoredContentPlayableItem);
            isCompletedTracked = true;
        }

        // track viewed
        if(! isViewTracked && event instanceof PositionChangedEvent && ((PositionChangedEvent)event).getPosition() / 1000 > 60){
            internalTracker.trackViewed(sponsoredContentPlayableItem);
            isViewTracked = true;
        }

    }

}
