/*
 * Error consumer that logs a throwable's message, with an optional label prefix, under a tag, and
 * then prints the stack trace.
 */
package ch.rentevel.common.rx;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.functions.Consumer;

public class RxPrintStackTraceAction implements Consumer<Throwable> {

    private String tag;
    private String label;

    /**
     * The no-argument form uses an empty tag and no label.
     */
    public RxPrintStackTraceAction() {
        this("");
    }

    public RxPrintStackTraceAction(String tag) {
        this(tag, null);
    }

    public RxPrintStackTraceAction(String tag, String label) {
        this.tag = tag;
        this.label = label;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogWrapper.e(tag, labelPrefix() + throwable.getMessage(), throwable);
        throwable.printStackTrace();
    }

    /**
     * A label "load" with the message "timeout" gives "load:timeout". A null label adds nothing,
     * and a null message is concatenated as "null".
     */
    private String labelPrefix() {
        return label != null ? label + ":" : "";
    }
}
