/*
 * Serves as the handler for retryWhen: each upstream error becomes either a delayed signal that
 * resubscribes or the same error, which ends the stream. The counter lives in this object, so it
 * carries across error sequences until retries run out or reset() is called.
 */
package ch.rentevel.common.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RxRetryMultipleTimesWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final static String TAG = "RetryWhen";

    private final int numberOfRetries;
    private final int retryDelayInMillis;
    private int retryCount;

    public RxRetryMultipleTimesWithDelay(int numberOfRetries, int retryDelayInMillis) {
        this.numberOfRetries = numberOfRetries;
        this.retryDelayInMillis = retryDelayInMillis;
        retryCount = 0;
    }

    public void reset() {
        retryCount = 0;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap((Function<Throwable, Observable<?>>) throwable -> {
            // With 2 retries and 500 ms, the first two errors each wait 500 ms and retry. The
            // third resets the count to 0 and passes the error on.
            if (retryCount < numberOfRetries) {
                retryCount++;
                return Observable.timer(retryDelayInMillis, TimeUnit.MILLISECONDS);
            } else {
                reset();
                return Observable.error(throwable);
            }
        });
    }
}
