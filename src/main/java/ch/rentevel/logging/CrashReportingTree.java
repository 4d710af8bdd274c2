/*
 * Timber tree that drops verbose and debug messages and passes every other message to
 * FakeCrashLibrary.log. When a Throwable is attached, it is also reported as an error or a
 * warning, depending on the priority.
 */
package ch.rentevel.logging;

import androidx.annotation.NonNull;
import android.util.Log;

import timber.log.Timber;

/**
 * A tree which logs important information for crash reporting.
 */
public class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, @NonNull String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }

        FakeCrashLibrary.log(priority, tag, message);

        // Only messages that carry a Throwable go further. INFO and ASSERT throwables end up
        // logged as text only, because neither branch below matches them.
        if (t == null) {
            return;
        }

        if (priority == Log.ERROR) {
            FakeCrashLibrary.logError(t);
        } else if (priority == Log.WARN) {
            FakeCrashLibrary.logWarning(t);
        }
    }
}
