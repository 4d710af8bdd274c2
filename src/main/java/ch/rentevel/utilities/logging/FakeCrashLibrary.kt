/*
 * Companion functions receive CrashReportingTree's messages and throwables; the class itself
 * cannot be instantiated.
 */
package ch.rentevel.utilities.logging

class FakeCrashLibrary private constructor() {
    /**
     * Any construction throws AssertionError.
     */
    init {
        throw AssertionError("No instances.")
    }

    companion object {

        fun log(priority: Int, tag: String, message: String) {
        }

        fun logWarning(t: Throwable) {

        }

        fun logError(t: Throwable) {
        }
    }
}
