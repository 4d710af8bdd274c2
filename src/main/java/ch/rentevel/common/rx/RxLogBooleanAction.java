/*
 * Debug-logs each Boolean from a stream under a fixed tag as "prefix: value". For example, the
 * prefix "connected" with true logs "connected: true".
 */
package ch.rentevel.common.rx;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.functions.Consumer;

public class RxLogBooleanAction implements Consumer<Boolean> {

    private final String prefix;
    private final String tag;

    public RxLogBooleanAction(String tag, String prefix) {
        this.prefix = prefix;
        this.tag = tag;
    }

    @Override
    public void accept(Boolean value) throws Exception {
        LogWrapper.d(tag, prefix + ": " + value);
    }
}
