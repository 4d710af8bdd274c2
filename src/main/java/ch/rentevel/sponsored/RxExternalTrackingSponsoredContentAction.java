/*
 * Turns player events into external tracking hits: a start sends a page view, a pause sends the
 * watched time at the player's current position, and a finish sends the watched time followed by
 * an exit. The playable item of every start, pause or finish event is cast to TrackableItem, so
 * this consumer must only receive events whose items implement it, or a ClassCastException is
 * thrown.
 */
package ch.rentevel.sponsored;

import ch.rentevel.player.PlaybackFinishedEvent;
import ch.rentevel.player.PlaybackPausedEvent;
import ch.rentevel.player.PlaybackStartedEvent;
import ch.rentevel.player.PlayerEvent;

import io.reactivex.functions.Consumer;

class RxExternalTrackingSponsoredContentAction implements Consumer<PlayerEvent> {

    private final SponsoredContentExternalTracker sponsoredContentExternalTracker;

    RxExternalTrackingSponsoredContentAction(SponsoredContentExternalTracker sponsoredContentExternalTracker) {
        this.sponsoredContentExternalTracker = sponsoredContentExternalTracker;
    }

    @Override
    public void accept(PlayerEvent event) throws Exception {
        // The three checks are independent, and an event of any other type passes through without
        // a hit.
        if(event instanceof PlaybackStartedEvent) {
            sponsoredContentExternalTracker.trackPageView((TrackableItem) event.getPlayableItem());
        }

        if(event instanceof PlaybackPausedEvent) {
            sponsoredContentExternalTracker.trackWatchedTime(
                    (TrackableItem)event.getPlayableItem(),
                    event.getPlayer().getCurrentPosition()
            );
        }

        // Watched time is sent before the exit so the final position is recorded ahead of the exit
        // page.
        if(event instanceof PlaybackFinishedEvent) {
            sponsoredContentExternalTracker.trackWatchedTime(
                    (TrackableItem)event.getPlayableItem(),
                    event.getPlayer().getCurrentPosition()
            );
            sponsoredContentExternalTracker.trackExit((TrackableItem) event.getPlayableItem());
        }
    }
}
