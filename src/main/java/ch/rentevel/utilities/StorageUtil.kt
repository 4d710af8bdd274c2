/*
 * Answers questions about external storage and the Android version, and logs the output of the
 * mount command. hasSdCard combines several checks: primary external storage must be mounted, and
 * the last per-app Downloads directory from getRawSdCardPath must exist, be writable, have free
 * space, and be one of at least two such directories. The version flags compare SDK_INT against
 * fixed version codes.
 */
package ch.rentevel.utilities

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import ch.rentevel.utilities.logging.LogWrapper
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

object StorageUtil {

    private val isExternalStorageMounted: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    @JvmStatic
    fun check(path: String): Boolean {
        try {
            // canonicalPath resolves links and dot segments first; check returns true only when
            // the result lies outside the primary external storage directory, and false when it
            // lies inside or resolving throws.
            val mountPoint = File(path).canonicalPath
            if (!mountPoint.startsWith(Environment.getExternalStorageDirectory().absolutePath)) {
                return true
            }
        } catch (e: Exception) {
            LogWrapper.e("StorageUtil", e.message, e)
        }

        return false
    }

    @JvmStatic
    fun getRawSdCardPath(context: Context): String {
        // The last entry is used; entries can be null when a volume is unavailable, so both an
        // empty array and a null last entry fall back to the public Downloads directory.
        val dirsList = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS)

        if (dirsList.isEmpty()) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        }

        return if (dirsList[dirsList.size - 1] == null) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        } else {
            dirsList[dirsList.size - 1].absolutePath
        }
    }

    @JvmStatic
    fun hasExternalStorage(context: Context): Boolean {
        val dirsList = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS)
        // At least two directories are required, so a device with only primary storage returns
        // false.
        return dirsList.size > 1 && dirsList[dirsList.size - 1] != null
    }

    @JvmStatic
    fun hasSdCard(context: Context): Boolean {
        val rawSdcardPath = getRawSdCardPath(context)
        val sdMnt = isExternalStorageMounted
        if (sdMnt) {
            val dir = File(rawSdcardPath)
            return dir.exists() && dir.canWrite() &&
                    getAvailableBytes(rawSdcardPath) > 0 && hasExternalStorage(context)
        }
        return false
    }

    private fun getAvailableBytes(path: String): Double {
        val stats = StatFs(path)
        val bytesAvailable: Double
        val blockSize: Double

        // The Long getters exist from API 18 on; free bytes are available blocks times block size,
        // for example 1000 blocks of 4096 bytes give 4,096,000.
        if (Build.VERSION.SDK_INT >= 18) {
            bytesAvailable = stats.availableBlocksLong.toDouble()
            blockSize = stats.blockSizeLong.toDouble()
        } else {
            bytesAvailable = stats.availableBlocks.toDouble()
            blockSize = stats.blockSize.toDouble()
        }

        return bytesAvailable * blockSize
    }

    @JvmStatic
    val isAfter422: Boolean
        get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1

    @JvmStatic
    val isKitKat: Boolean
        get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT

    @JvmStatic
    fun notKitKat(): Boolean {
        return !isKitKat
    }

    @JvmStatic
    fun printMount() {
        try {
            val mount = Runtime.getRuntime().exec("mount")
            val inputStream = mount.inputStream
            val inputStreamReader = InputStreamReader(inputStream)
            val reader = BufferedReader(inputStreamReader)
            try {
                // waitFor runs before reading, so lines are logged only after the command has
                // exited.
                mount.waitFor()
                var line = reader.readLine()
                while (line != null) {
                    LogWrapper.d("SDCARD", line)
                    line = reader.readLine()
                }
            } finally {
                mount.destroy()
                reader.close()
                mount.outputStream.close()
                mount.errorStream.close()
            }
        } catch (e: IOException) {
            LogWrapper.e("StorageUtil", "IOException", e)
        } catch (e: InterruptedException) {
            LogWrapper.e("StorageUtil", "InterruptedException", e)
        }
    }
}
