/*
 * Global logging facade over Timber that writes only after init has enabled it; the flag starts
 * false, so earlier calls are dropped. Every method sets a one-time Timber tag and then logs at
 * its level, optionally with a throwable or format arguments.
 */
package ch.rentevel.utilities.logging

import timber.log.Timber
import java.util.Locale

object LogWrapper {
    private var logEnabled: Boolean = false

    @JvmStatic
    fun init(logEnable: Boolean) {
        // When false, the methods below return early, so the CrashReportingTree planted here
        // receives nothing through this wrapper.
        this.logEnabled = logEnable
        // Each call plants another tree, so a second init duplicates every message.
        when {
            logEnable -> Timber.plant(Timber.DebugTree())
            else -> Timber.plant(CrashReportingTree())
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        if (logEnabled) {
            // Timber's tag applies only to the next log call on this thread, so it must be set
            // right before logging.
            Timber.tag(tag)
            Timber.v(msg)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.d(msg)
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.i(msg)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.w(msg)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.e(msg)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String, vararg args: Any) {
        if (logEnabled) {
            Timber.tag(tag)
            // Formats with the device locale, so "%.1f" with 1.5 gives "1.5" in English but "1,5"
            // in German.
            Timber.d(String.format(Locale.getDefault(), msg, *args))
        }
    }

    @JvmStatic
    fun v(tag: String, msg: String?, throwable: Throwable) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.v(throwable, msg)
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String?, throwable: Throwable) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.d(throwable, msg)
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String?, throwable: Throwable) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.i(throwable, msg)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?, throwable: Throwable) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.w(throwable, msg)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?, throwable: Throwable) {
        if (logEnabled) {
            Timber.tag(tag)
            Timber.e(throwable, msg)
        }
    }
}
