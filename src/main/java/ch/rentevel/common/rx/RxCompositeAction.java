/*
 * Fans one value out to several RxJava consumers, calling each in the order the constructor
 * received them.
 */
package ch.rentevel.common.rx;

import io.reactivex.functions.Consumer;

public class RxCompositeAction<T> implements Consumer<T> {

    private Consumer<T>[] actions;

    public RxCompositeAction(Consumer<T> ... actions) {
        this.actions = actions;
    }

    @Override
    public void accept(T t) throws Exception {
        // An exception from one consumer stops the loop, so later consumers never see that value.
        for (Consumer<T> consumer: actions) {
            consumer.accept(t);
        }
    }
}
