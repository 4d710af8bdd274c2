/*
 * Predicate that passes only events that are instances of the given class or its subclasses; a
 * null event fails.
 */
package ch.rentevel.player;

import io.reactivex.functions.Predicate;

public class RxEventInstanceFilter implements Predicate<PlayerEvent> {

    private Class clazz;

    public RxEventInstanceFilter(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public boolean test(PlayerEvent playerEvent) throws Exception {
        return clazz.isInstance(playerEvent);
    }
}
