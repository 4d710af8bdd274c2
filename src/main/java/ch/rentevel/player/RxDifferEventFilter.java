/*
 * RxJava predicate that keeps the first event and drops each event matching the type of the one
 * just before it, so runs of same-type PlayerEvents shrink to their first element. It stores the
 * last event, so each instance belongs to one stream.
 */
package ch.rentevel.player;

import io.reactivex.functions.Predicate;

public class RxDifferEventFilter implements Predicate<PlayerEvent> {

    private PlayerEvent lastEvent;

    public RxDifferEventFilter() {
    }

    @Override
    public boolean test(PlayerEvent currentEvent) {
        if(lastEvent == null) {
            lastEvent = currentEvent;
            return true;
        }
        // isInstance also matches subclasses, so a subclass event right after its superclass event
        // is dropped while the reverse order passes. Example: the sequence A, A, B, A lets through
        // A, B, A.
        if(lastEvent.getClass().isInstance(currentEvent)) {
            lastEvent = currentEvent;
            return false;
        }
        lastEvent = currentEvent;
        return true;
    }
}
