/*
 * Static logging facade with Android-style level methods. Every overload has an empty body, so
 * nothing is written, whatever the tag or message.
 */
package ch.rentevel.logging;

/**
 * Logging facade; output is disabled, so all methods are no-ops.
 */
public class LogWrapper {

    public static void i(String tag, String message) {
    }

    public static void v(String tag, String message) {
    }

    public static void v(String tag, String message, Throwable throwable) {
    }

    public static void i(String tag, String message, Throwable throwable) {
    }

    public static void d(String tag, String message) {
    }

    /**
     * The message is formatted before delegating, so a bad pattern or mismatched arguments still
     * throws IllegalFormatException, and the formatting cost is paid, even though the result is
     * discarded.
     */
    public static void d(String tag, String message, Object... formatArgs) {
        d(tag, String.format(message, formatArgs));
    }

    public static void w(String tag, String message) {
    }

    public static void w(String tag, String message, Throwable throwable) {
    }

    public static void e(String tag, String message) {
    }

    public static void e(String tag, String message, Throwable throwable) {
    }
}
