/*
 * Consumer that ignores every value, for subscriptions that need a handler but no effect.
 */
package ch.rentevel.common.rx;

import io.reactivex.functions.Consumer;

public class RxNoopAction<T> implements Consumer<T> {
    @Override
    public void accept(T o) throws Exception {
        //do nothing
    }
}
