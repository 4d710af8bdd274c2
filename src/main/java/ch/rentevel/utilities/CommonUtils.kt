/*
 * Small stateless helpers: a current-time stamp string, an email format check, reading an asset
 * file into text, and creating an indeterminate progress bar.
 */
package ch.rentevel.utilities

import android.content.Context
import android.util.Patterns
import android.widget.ProgressBar
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CommonUtils {

    @JvmStatic
    val timestamp: String
        get() {
            // A new formatter is built on each read, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared between callers.
            val timestampFormat = SimpleDateFormat(AppConstants.TIMESTAMP_FORMAT,
                    Locale.getDefault())
            return timestampFormat.format(Date())
        }

    @JvmStatic
    fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    @JvmStatic
    fun loadFromAsset(context: Context, fileName: String): String {
        val stream = context.assets.open(fileName)

        // The buffer is sized from available() and filled by one read, and the bytes are then
        // decoded as UTF-8.
        val size = stream.available()
        val buffer = ByteArray(size)
        stream.read(buffer)
        stream.close()

        return String(buffer, Charset.forName("UTF-8"))
    }

    @JvmStatic
    fun showLoadingProgressBar(context: Context): ProgressBar {
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true

        return progressBar
    }
}
