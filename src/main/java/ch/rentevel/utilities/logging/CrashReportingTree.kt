/*
 * Timber tree that drops verbose and debug messages and forwards the rest, plus error or warning
 * throwables, to FakeCrashLibrary.
 */
package ch.rentevel.utilities.logging

import android.util.Log
import timber.log.Timber

class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        when {
            priority == Log.VERBOSE || priority == Log.DEBUG -> return
            // An untagged message throws NullPointerException instead of being forwarded.
            tag == null -> throw NullPointerException()
            else -> FakeCrashLibrary.log(priority, tag, message)
        }

        if (t != null) {
            when (priority) {
                Log.ERROR -> FakeCrashLibrary.logError(t)
                Log.WARN -> FakeCrashLibrary.logWarning(t)
            }
        }
    }
}
