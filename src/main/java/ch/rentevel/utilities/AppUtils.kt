package ch.rentevel.utilities

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppUtils {

    /**
     * The version name, e.g. "12.5.1"; empty when the package cannot be read.
     */
    @JvmStatic
    fun getAppVersionName(context: Context): String {
        return getPackageInfo(context)?.versionName ?: ""
    }

    /**
     * The version code, e.g. 2800; 0 when the package cannot be read.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getAppBuildVersion(context: Context): Int {
        return getPackageInfo(context)?.versionCode ?: 0
    }

    private fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
