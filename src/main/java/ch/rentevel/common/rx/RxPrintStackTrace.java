/*
 * Error action for RxJava subscriptions that prints each throwable's stack trace.
 */
package ch.rentevel.common.rx;

import rx.functions.Action1;

public class RxPrintStackTrace implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
