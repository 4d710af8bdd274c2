/*
 * Predicate that tests the class of the event's PlayableItem, not of the event itself; a null item
 * fails.
 */
package ch.rentevel.player;

import io.reactivex.functions.Predicate;

public class RxPlayableItemIsInstanceOf implements Predicate<PlayerEvent> {

    private Class clazz;

    public RxPlayableItemIsInstanceOf(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public boolean test(PlayerEvent event) {
        return clazz.isInstance(event.getPlayableItem());
    }
}
