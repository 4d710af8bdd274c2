package ch.rentevel.logging;

/**
 * Stand-in for a crash reporting library; all calls are no-ops.
 */
public class FakeCrashLibrary {

    /**
     * Throwing here blocks instantiation even through reflection; only the static methods are
     * meant to be used.
     */
    private FakeCrashLibrary() {
        throw new AssertionError("No instances.");
    }

    public static void log(int priority, String tag, String message) {
    }

    public static void logWarning(Throwable t) {
    }

    public static void logError(Throwable t) {
    }
}
