/*
 * Error consumer that logs a throwable at error level under a tag, then also prints its stack
 * trace to standard error.
 */
package ch.rentevel.common.rx;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.functions.Consumer;

public class RxLogExceptionAction implements Consumer<Throwable> {

    private final String tag;
    private final String prefix;

    public RxLogExceptionAction(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    @Override
    public void accept(Throwable throwable) {
        // toString() puts the exception class name before its message, so the log line names the
        // type even when the message is empty.
        LogWrapper.e(tag, prefix + ": " + throwable.toString(), throwable);
        throwable.printStackTrace();
    }
}
